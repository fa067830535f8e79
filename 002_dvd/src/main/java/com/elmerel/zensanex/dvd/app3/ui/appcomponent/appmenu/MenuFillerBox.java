/*
 * Supplies a panel that paints the menu-bar separator image and is fixed to exactly that image's
 * width and height.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Graphics;

public class MenuFillerBox extends EuPanel {

	private static final long serialVersionUID = -2011194963728215248L;
	static MenuFillerBox _me;
	
	private MenuFillerBox() {
		LayoutUtilities.setFixedSize(this, EuImage.getImage("MenuBar/separation.png").getIconWidth(),EuImage.getImage("MenuBar/separation.png").getIconHeight());
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		g.drawImage(EuImage.getImage("MenuBar/separation.png").getImage(), 0, 0, null);
	}
	
	/**
	 * Each call builds a new separator and stores it in the package-visible _me field, replacing
	 * the previous one.
	 */
	public static EuPanel addFiller() {
		_me = new MenuFillerBox();
		return _me;
	}
	
}
