/*
 * Resizes its own preferred size to fit its children after each paint. paintComponent defers a
 * measurement to the event queue, which sums child heights (vertical) or widths (horizontal) and
 * sets the result as the preferred size. It then revalidates the panel and the optional scroll
 * pane and, in a further deferred step, passes the measured size to the listener.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class EuPackedPanel extends JPanel {
	
	private JScrollPane scrollpane = null;
	/**
	 * One of the PACK_ constants; defaults to vertical packing.
	 */
	private int packType = 1;
	private int contentHeight;
	private int contentWidth;
	private IPackedPanelListener listener;
	
	public static final int PACK_NONE = 0;
	public static final int PACK_VERTICAL = 1;
	public static final int PACK_HORIZONTAL = 2;	
	
	public EuPackedPanel(){}
	
	public EuPackedPanel(JScrollPane scrollpane)
	{
		this();
		this.scrollpane = scrollpane;
	}
	
	public void setPackType(int type) {
		packType = type;
	}
	
	public void setListener(IPackedPanelListener listener) {
		this.listener = listener;
	}
	
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		if (packType == PACK_NONE)
			return;
		
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Example: vertical packing with children 20, 30 and 25 pixels high gives h = 75,
				// while w keeps the current preferred width. Any packType other than the two
				// handled values leaves both at 0.
				int w = 0;
				int h = 0;
				switch(packType)
				{
					case PACK_VERTICAL:
						h = 0;
						w = getPreferredSize().width;
						for(Component c : getComponents())
							h += c.getHeight();
						break;
					case PACK_HORIZONTAL:
						h = getPreferredSize().height;
						w = 0;
						for(Component c : getComponents())
							w += c.getWidth();
						break;
				}
				contentWidth = w;
				contentHeight = h;
				setPreferredSize(new Dimension(w, h));
				revalidate();
				if (scrollpane != null)
					scrollpane.revalidate();
				if (listener != null) {
					// Posted after the revalidate calls, so it runs behind any layout work they
					// queued.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							listener.doPack(new Dimension(contentWidth, contentHeight));
						}
					});
				}
			}
		});
}
}
