/*
 * Makes a transparent panel resize its preferred size to fit its children after each paint, along
 * the axis chosen by packType. Vertical packing sums the children's heights and keeps the current
 * preferred width, while horizontal packing sums their widths and keeps the preferred height. The
 * resize runs in a later event-queue pass, then revalidates the panel and its scroll pane. An
 * optional listener is told the new size in a further pass.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.IPackedPanelListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class EuPackedPanel extends JPanel
{
	private JScrollPane scrollpane = null;
	private int packType = PACK_VERTICAL;
	private int contentHeight;
	private int contentWidth;
	private IPackedPanelListener listener;
	
	public final static int PACK_NONE = 0;
	public final static int PACK_VERTICAL = 1;
	public final static int PACK_HORIZONTAL = 2;

	public EuPackedPanel()
	{
		super();
		setOpaque(false);
	}

	public EuPackedPanel(JScrollPane scrollpane)
	{
		this();
		this.scrollpane = scrollpane;
	}

	public void setPackType(int type)
	{
		packType = type;
	}

	public void setListener(IPackedPanelListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// PACK_NONE leaves the preferred size to the layout manager.
		if (packType == PACK_NONE)
			return;

		final EuPackedPanel that = this;
		// Resizing during paint would trigger layout mid-paint, so it is queued to run after the
		// current paint.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				int w = 0;
				int h = 0;
				switch (packType)
				{
					case PACK_VERTICAL:
						h = 0;
						w = that.getPreferredSize().width;
						// Uses actual child heights from the last layout. For example, children of
						// heights 20, 30 and 25 give a preferred height of 75.
						for (Component c : getComponents())
							h += c.getHeight();
						break;
					case PACK_HORIZONTAL:
						h = that.getPreferredSize().height;
						w = 0;
						for (Component c : getComponents())
							w += c.getWidth();
						break;
				}

				contentWidth = w;
				contentHeight = h;
				
				// setPreferredSize fixes the value, so later getPreferredSize calls return it and
				// the kept dimension stays stable across repaints.
				setPreferredSize(new Dimension(w, h));
				revalidate();
				if (scrollpane != null)
					scrollpane.revalidate();
				
				if(listener != null)
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							listener.doPack(new Dimension(contentWidth, contentHeight));
						}
					});
				}
			}
		});
	}
}
