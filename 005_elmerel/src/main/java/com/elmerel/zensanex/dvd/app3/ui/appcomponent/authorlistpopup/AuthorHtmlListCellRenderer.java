package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup;

import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractListCellJEditorRenderer;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
* Cell renderer that displays each list value as HTML text on a white background, without icon.
*/
public class AuthorHtmlListCellRenderer extends AbstractListCellJEditorRenderer {

    @Override
    public String getCellText(Object value) {
        // Renders whatever toString yields, so an HTML string is shown as markup; a null value
        // throws here.
        return value.toString();
    }

    @Override
    public ImageIcon getCellIcon(Object value) {
        // Null means no icon is drawn.
        return null;
    }

    @Override
    public Color getBackgroundColor(Object value) {
        return Color.white;
    }

}
