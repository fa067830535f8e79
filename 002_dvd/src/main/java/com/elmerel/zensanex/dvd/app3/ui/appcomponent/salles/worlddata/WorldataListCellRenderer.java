/*
 * Renders each list cell as a label showing the item's toString, with no icon because getCellIcon
 * returns null.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.worlddata;

import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractListCellJLabelRenderer;

import javax.swing.ImageIcon;

public class WorldataListCellRenderer extends AbstractListCellJLabelRenderer {

    @Override
    public String getCellText(Object o) {
        return o.toString();
    }

    @Override
    public ImageIcon getCellIcon(Object o) {
        return null;
    }
}
