/*
 * Supplies the base JLabel list renderer with each almanac entry's text (the value's toString),
 * one shared bullet image as its icon and a white background.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac.renderers;

import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractListCellJLabelRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;

import javax.swing.ImageIcon;

public class AlmanacListRenderer extends AbstractListCellJLabelRenderer {

    @Override
    public String getCellText(Object cellValue) {
        // The value must be non-null, since toString is called on it directly.
        return cellValue.toString();
    }

    @Override
    public ImageIcon getCellIcon(Object value) {
        return EuImage.getImage("/shared/bullet.png");
    }

    public Color getBackgroundColor(Object value) {
        return Color.white;
    }
}
