/*
 * Renders each author row as a label with a white background, no icon, and text made from the row
 * object's string form with entities reverted by RevertEntity.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup;

import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractListCellJLabelRenderer;
import com.elmerel.zensanex.util.RevertEntity;

import java.awt.Color;

import javax.swing.ImageIcon;

public class AuthorListCellRenderer extends AbstractListCellJLabelRenderer{

    @Override
    public String getCellText(Object o) {
        // Calls toString on the row object, so the list must hold non-null elements.
        return RevertEntity.revertEntityJava(o.toString());
    }

	@Override
	public ImageIcon getCellIcon(Object o) {
		return null;
	}

	@Override
	public Color getBackgroundColor(Object o) {
		return Color.white;
	}
}
