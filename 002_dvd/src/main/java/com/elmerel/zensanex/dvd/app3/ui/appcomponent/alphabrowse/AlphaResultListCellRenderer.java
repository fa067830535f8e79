/*
 * One panel instance paints every row of a JList whose values are EuListEntity objects, and it
 * returns itself for each row. For each row it sets the label to the entity title with tags
 * removed, picks colors by state and sets a type icon from DocTypes. Selection takes precedence
 * over hover, and both use the selected-icon variant. The hover row index comes from a
 * ListHoverMouseHandler that is created on the first render.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.alphabrowse;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.ListHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class AlphaResultListCellRenderer extends EuPanel implements ListCellRenderer {

    // ------------ CONSTANTS -----------
    public static final int ITEM_HEIGHT = 23;
    // ------------ ATTRIBUTES -----------
    private EuLabel label = new EuLabel();
    /**
     * Panel whose background image carries the document-type icon.
     */
    private EuPanel icon = new EuPanel();
    /**
     * Created on the first getHandler call and bound to the list passed then; later calls reuse it
     * whatever list they pass.
     */
    private ListHoverMouseHandler handler;

    // ------------ METHODS -----------
    public AlphaResultListCellRenderer() {
        // Columns are a 10-pixel margin, a 17-pixel icon slot, a 5-pixel gap and a fill column for
        // the label, on one row of ITEM_HEIGHT (23 pixels).
        setLayout(new TableLayout(new double[][] { { 10.0, 17.0, 5.0, TableLayout.FILL },
                { ITEM_HEIGHT } }));
        label.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 15));
        label.setForeground(new Color(6120809));
        label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        add(icon, new TableLayoutConstraints(1, 0));
        add(label, new TableLayoutConstraints(3, 0));
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {

        String text = getCellText(value);
        label.setText(text);

        // Selects the icon variant: true for a selected row and also for a hovered one.
        boolean isHoverOrSelected = isSelected;
        if (isSelected) {
            setOpaque(true);
            setBackground(new Color(6204640));
            label.setForeground(new Color(16777215));
        } else if (index == getHandler(list).getHoverIndex()) {
            isHoverOrSelected = true;
            setOpaque(true);
            label.setForeground(new Color(16777215));
            setBackground(new Color(11320260));
        } else {
            // Colors and opacity are reset on every normal row because the same instance just
            // painted a selected or hovered row in different colors.
            label.setForeground(new Color(6120809));
            setOpaque(false);
        }
        icon.setBackgroundImage(getCellIcon(value, isHoverOrSelected), false);
        return this;
    }

    public String getCellText(Object cellValue) {

        // Any value that is not an EuListEntity makes this cast throw a ClassCastException.
        EuListEntity t = (EuListEntity) cellValue;
        return Utils.removeTags(t.getTitle());
    }

    public ImageIcon getCellIcon(Object cellValue, boolean selected) {

        EuListEntity t = (EuListEntity) cellValue;
        String type = t.getType();
        return selected ? DocTypes.getTypeSelectedIcon(type) : DocTypes.getTypeIcon(type);
    }

    public ListHoverMouseHandler getHandler(JList list) {

        if (handler == null) {
            handler = new ListHoverMouseHandler(list);
        }
        return handler;
    }
}
