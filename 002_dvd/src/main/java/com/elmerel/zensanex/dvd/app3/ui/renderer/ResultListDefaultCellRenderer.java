/*
 * Renders each list entry as its `toString()` text with no icon, so a null value makes
 * `getCellText` throw.
 */
package com.elmerel.zensanex.dvd.app3.ui.renderer;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
 * Default renderer: normal text, no icon
 */
public class ResultListDefaultCellRenderer extends 
	AbstractListCellJLabelRenderer {

	@Override
	public String getCellText(Object value) {
		return value.toString();
	}

	@Override
	public ImageIcon getCellIcon(Object value) {
		return null;
	}
	
	public Color getBackgroundColor(Object value) {
		return Color.white;
	}
}
