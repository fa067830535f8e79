/*
 * A JFrame with a fixed application icon that centres itself over a parent component, or over the
 * application frame when no parent is set, the first time it is made visible. Later shows keep
 * whatever position the frame has then.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ui.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Component;

import javax.swing.JFrame;

/**
 * This frame class is simply a frame with the EU icon and a title.
 */
@SuppressWarnings("serial")
public class EuFrame extends JFrame {
	/**
	 * Stays true until the first setVisible(true) has centred the frame.
	 */
	private boolean firstDisplay;
	private Component parent;


	private EuFrame(Component parent, String title) {
		super(title);
		this.parent = parent;
		setIconImage(EuImage.getImage("EU2025-16"+AppFrameManager.uhdExt()+".png").getImage());
		firstDisplay = true;
	}

	public EuFrame(String title) {
		this(null, title);
	}
	
	public EuFrame() {
		this("Encyclop\u00e6dia Zensanex");
	}

	public void setParent(Component parent) {
		this.parent = parent;
	}

	/**
	 * Uses the frame's current size, so size it before the first show. Example: a parent at x=100
	 * with width 800 and a frame width of 400 give x = 400 - 200 + 100 = 300.
	 */
	@Override
	public void setVisible(boolean b) {
		if (b && firstDisplay ) {
			Component c= (parent == null) ? ApplicationFrame.getInstance() : parent;
		    
			int x = (c.getWidth () / 2) - (getWidth () / 2) + c.getX();
			int y = (c.getHeight () / 2) - (getHeight () / 2) + c.getY();	

			setLocation(x, y);
			firstDisplay = false;
		}
		super.setVisible(b);
	}
	
	/**
	 * Shows or hides without centring and leaves firstDisplay unchanged.
	 */
	protected void setVisibleBasic(boolean b) { 
		super.setVisible(b);
	}

}
