/*
 * Draws each author row with the value's toString text, one fixed author icon and a white
 * background, regardless of the row's content.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup;

import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractListCellJLabelRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;

import javax.swing.ImageIcon;

public class AuthorListCellRenderer extends AbstractListCellJLabelRenderer {

	public String getCellText (Object value) {
		// A null value throws NullPointerException here.
		return value.toString ();
	}
	
	public ImageIcon getCellIcon (Object value) {
		return EuImage.getImage ("authorlistpopup/ico_auteur.gif");
	}
	
	public Color getBackgroundColor (Object value) {
		return Color.white;
	}	
}
