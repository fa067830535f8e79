/*
 * Draws each dictionary word row as a single reused label with a shared bullet icon, white
 * 13-point text, a 20-pixel preferred height and a 5-pixel left inset. On each call it sets the
 * icon and the text, then colors the label as selected, hovered or plain, in that order of
 * priority. The hover index comes from a handler that getHandler creates once.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.ListHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class DictionaryListCellRenderer extends EuLabel implements ListCellRenderer {

    /**
     * Loaded once for the class and returned for every value by getCellIcon.
     */
    private static ImageIcon cellIcon = EuImage.getImage("shared/bullet.png");

    private ListHoverMouseHandler handler;

    public DictionaryListCellRenderer() {
        setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));
        this.setForeground(new Color(0xFFFFFF));
        this.setOpaque(true);
        // Alpha 0 makes the starting background fully transparent even though the label is opaque.
        this.setBackground(new Color(0, true));
        this.setPreferredSize(new Dimension(0, 20));
        this.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        setIcon(getCellIcon(value));
        setText(getCellText(value));

        if (isSelected) {
            this.setOpaque(true);
            this.setBackground(new Color(0x5EACE0));
        }
        else if (index == getHandler(list).getHoverIndex()) {
            this.setOpaque(true);
            this.setBackground(new Color(0x414A51));
        }
        else {
            // Plain rows go back to non-opaque, so a color set while painting an earlier selected
            // or hovered row is not shown again.
            this.setOpaque(false);
        }

        return this;
    }

    public String getCellText(Object o) {
        return o.toString();
    }

    public ImageIcon getCellIcon(Object o) {
        return cellIcon;
    }

    /**
     * Lazily creates one handler tied to the first list passed in; later calls return it
     * unchanged.
     */
    public ListHoverMouseHandler getHandler(JList list) {
        if (handler == null) {
            handler = new ListHoverMouseHandler(list);
        }
        return handler;
    }

}
