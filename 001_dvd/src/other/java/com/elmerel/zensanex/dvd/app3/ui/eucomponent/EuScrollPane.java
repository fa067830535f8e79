/*
 * Transparent, borderless scroll pane that scrolls only vertically; by default its vertical bar
 * uses EuScrollbarUI with 4 pixels of space on its left.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.Component;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

public class EuScrollPane extends JScrollPane implements Serializable
{
	public EuScrollPane()
	{
		this(true);
	}
	
	public EuScrollPane(Component c)
	{
		this(c, true);
	}
	
	/**
	 * Passing false keeps the look-and-feel scroll bar but still applies transparency, the removed
	 * border and the scroll policies.
	 */
	public EuScrollPane(boolean setUI)
	{
		init(setUI);
	}
	
	public EuScrollPane(Component c, boolean setUI)
	{
		super(c);
		init(setUI);
	}
	
	public void scrollToTop()
	{
		this.getVerticalScrollBar().setValue(0);
	}
	
	private void init(boolean setUI)
	{
		this.setOpaque(false);
		this.getViewport().setOpaque(false);
		this.setBorder(null);
		if (setUI)
		{
			this.getVerticalScrollBar().setUI(new EuScrollbarUI());
			this.getVerticalScrollBar().setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
		}
		setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	}
	
}
