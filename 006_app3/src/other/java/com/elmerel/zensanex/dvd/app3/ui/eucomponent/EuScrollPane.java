/*
 * A transparent, borderless scroll pane that scrolls vertically only and can install EuScrollbarUI
 * on its vertical bar. A listener on that bar swaps in an empty border on each show or hide. When
 * the bar appears only the left padding is kept; when it disappears the right padding is added as
 * well.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

@SuppressWarnings("serial")
public class EuScrollPane extends JScrollPane implements Serializable {
	
	/**
	 * Padding in pixels. It is read only when the bar is shown or hidden, so setters take effect
	 * at the next such event, not on the current border.
	 */
	private int rightBorder = 15;
	private int leftBorder = 0;
	

	public EuScrollPane() {
		this(true);
	}

	public EuScrollPane(Component c) {
		this(c, true);
	}

	public EuScrollPane(boolean setUI) {
		super();
		init(setUI);
	}

	public EuScrollPane(Component c, boolean setUI) {
		super(c);
		init(setUI);
	}

	/**
	 * Resets both the viewport position and the scrollbar value so that the two stay in step at
	 * the top.
	 */
	public void scrollToTop() {
		JViewport jv = this.getViewport();
		jv.setViewPosition(new Point(0, 0));
		this.getVerticalScrollBar().setValue(0);
	}

	/**
	 * With setUI false the vertical bar keeps the look-and-feel's own UI. The border stays null
	 * until the bar first fires a shown or hidden event.
	 */
	private void init(boolean setUI) {
		this.setOpaque(false);
		this.getViewport().setOpaque(false);
		this.setBorder(null); 
		if (setUI) {
			this.getVerticalScrollBar().setUI(new EuScrollbarUI());
		}
		this.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		this.getVerticalScrollBar().addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				super.componentShown(e);
				setBorder(BorderFactory.createEmptyBorder(0, EuScrollPane.this.leftBorder, 0, 0));
			} 
			@Override
			public void componentHidden(ComponentEvent e) {
				super.componentHidden(e);
				setBorder(BorderFactory.createEmptyBorder(0, EuScrollPane.this.leftBorder, 0, EuScrollPane.this.rightBorder));
			} 
		});
	}
	
	public int getRightBorder() {
		return this.rightBorder;
	}
	public void setRightBorder(int rightBorder) {
		this.rightBorder = rightBorder;
	}
	
	public int getLeftBorder() {
		return this.leftBorder;
	}
	public void setLeftBorder(int leftBorder) {
		this.leftBorder = leftBorder;
	}
	
}
