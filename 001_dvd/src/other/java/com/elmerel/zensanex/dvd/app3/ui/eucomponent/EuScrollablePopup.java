/*
 * Popup whose items sit in a vertically packed panel inside a scroll pane. Once the panel has
 * measured its children, the listener sizes the scroll pane and popup to the content, capped at
 * the height from setMaxSize. It then re-shows the popup, pins every item to its size and scrolls
 * to the top. iRepaint limits that re-show to the first pack after construction or removeAll;
 * while prefH is still -1, any content height counts as exceeding it.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class EuScrollablePopup extends EuPopupMenu
{
	private EuPackedPanel panel;
	private EuScrollPane scrollPane;
	private int prefH = -1;
	private int prefW = -1;
	private EuPopupMenu popup;
	/**
	 * Set after the first handled pack and cleared by removeAll, so the next set of items triggers
	 * one more resize.
	 */
	private boolean iRepaint = false;
	
	public EuScrollablePopup()
	{
		super();
		
		this.popup = this;
		
		scrollPane = new EuScrollPane();
		panel = new EuPackedPanel(scrollPane);
		panel.setLayout(new EuBoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setDoubleBuffered(true);
		
		
		panel.setListener(new IPackedPanelListener()
		{
			public void doPack(Dimension d)
			{
				int max;
				
				// Example: with setMaxSize height 200 and content 350 high, the scroll pane and
				// popup get height 200 and the popup is then set to 208; content 120 high gives
				// 120 and 128. The 8 extra pixels equal the 4-pixel top and bottom padding that
				// EuPopupMenu adds outside macOS.
				if (d.height > prefH)
				{
					LayoutUtilities.setFixedSize(scrollPane, d.width, prefH);
					LayoutUtilities.setFixedSize(popup, d.width, prefH);
					max = prefH + 8;
				}
				else
				{
					LayoutUtilities.setFixedSize(scrollPane, d.width, d.height);
					LayoutUtilities.setFixedSize(popup, d.width, d.height);
					max = d.height + 8;
				}
				
				if (!iRepaint)
				{
					// Hidden and shown again so the popup is redisplayed at its new fixed size.
					setVisible(false);
					LayoutUtilities.setFixedSize(popup, d.width, max);
					revalidate();
					
					// pin each item to its current size
					for(Component c : panel.getComponents())
						LayoutUtilities.setFixedSize((JComponent) c, c.getWidth(), c.getHeight());
					
					setVisible(true);
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							// Deferred so the scroll reset runs after the revalidation above.
							setScrollPosition(0);
						}
					});
					iRepaint = true;
				}
			}
		});
		
		scrollPane.setViewportView(panel);
		add(scrollPane);
	}
	
	public void setMaxSize(int width, int height)
	{
		prefW = width;
		prefH = height;
		LayoutUtilities.setFixedSize(panel, width, prefH);
	}
	
	public int getWidth()
	{
		int w = super.getWidth();
		// Before the popup has been laid out its size is 0, so the values from setMaxSize are
		// reported instead.
		if ((w == 0) && (prefW != -1))
			return prefW;
		else
			return w;
	}
	
	public int getHeight()
	{
		int h = super.getHeight();
		if ((h == 0) && (prefH != -1))
			return prefH;
		else return h;
	}
	
	public void addItem(JComponent c)
	{
		panel.add(c);
	}
	
	public void removeAll()
	{
		panel.removeAll();
		iRepaint = false;
	}
	
	public void setScrollPosition(int pos)
	{
		scrollPane.getVerticalScrollBar().setValue(pos);
	}
	
}
