/*
 * Renders each value as its toString text, with no icon, on white; a null value makes toString
 * throw NullPointerException.
 */
package com.elmerel.zensanex.dvd.app3.ui.renderer;

import java.awt.Color;

import javax.swing.ImageIcon;

public class ResultListDefaultCellRenderer extends AbstractListCellJLabelRenderer {

	
	
	public String getCellText (Object value) {
		return value.toString();
	}
	
	
	public ImageIcon  getCellIcon (Object value) {
		return null;
	}


	public Color getBackgroundColor (Object value) {
		return Color.WHITE;
	}
	
	
}
