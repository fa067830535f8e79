/*
 * Draws each row of the day-in-history list as a fixed-size panel holding one white label whose
 * text is the value's toString. The same panel and label are reused for every row.
 * getListCellRendererComponent sets the text and then picks a background by priority: selected
 * rows first, then the row under the mouse as reported by the hover handler, otherwise a
 * transparent label. getHandler creates the hover handler lazily, and the list must register that
 * same instance as its mouse listener so the hover index tracks the pointer.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.dayinhistory;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.ListHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class EventListCellRenderer extends EuPanel implements ListCellRenderer {

    /**
     * Width in pixels of every cell; DayInHistoryControlPanel fixes its list to the same width.
     */
    public final static int MAX_WIDTH = 312;

    public final static int ITEM_HEIGHT = 23;

    private EuLabel holder = new EuLabel();

    private ListHoverMouseHandler handler;

    public EventListCellRenderer() {
        setLayout(new TableLayout(new double[][] {
                { MAX_WIDTH }, // Columns
                { ITEM_HEIGHT } // Rows
        }));

        holder.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 14));
        holder.setForeground(Color.WHITE);
        add(holder, new TableLayoutConstraints(0, 0));

        LayoutUtilities.setFixedWidth(this, MAX_WIDTH);
    }

    @Override
    public Component getListCellRendererComponent(JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {

        String text = getCellText(value);

        holder.setText(text);

        // Selection wins over hover, so a selected row under the mouse keeps the selection color.
        // Opacity is set together with the color because a non-opaque label paints no background,
        // and it is reset in the last branch because the same label serves the next row.
        if (isSelected) {
            this.holder.setOpaque(true);
            this.holder.setBackground(new Color(0x5EACE0));
        }
        else if (index == getHandler(list).getHoverIndex()) {
            this.holder.setOpaque(true);
            this.holder.setBackground(new Color(0x414A51));
        }
        else {
            this.holder.setOpaque(false);
        }

        return this;
    }

    public String getCellText(Object o) {
        return o.toString();
    }

    /**
     * Creates the handler bound to the given list on the first call and returns that same handler
     * on every later call, even when a different list is passed.
     */
    public ListHoverMouseHandler getHandler(JList list) {
        if (handler == null) {
            handler = new ListHoverMouseHandler(list);
        }
        return handler;
    }

}
