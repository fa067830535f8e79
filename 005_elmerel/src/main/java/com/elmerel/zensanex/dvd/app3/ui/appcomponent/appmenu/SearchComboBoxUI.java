/*
 * Combo-box UI for the search field that places its parts in one horizontal row and uses the
 * application's own arrow button and popup.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.EuComboPopup;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

class SearchComboBoxUI extends BasicComboBoxUI
{
    private JComboBox combo;

    public SearchComboBoxUI(JComboBox combo)
    {
        this.combo = combo;
    }

    protected JButton createArrowButton()
    {
        return new EuButton("MenuBar/down-arrow.png");
    }

    protected LayoutManager createLayoutManager()
    {
        // Built on the combo passed to the constructor; BoxLayout places the parts left to right
        // in the order installComponents adds them.
        return new BoxLayout(combo, BoxLayout.X_AXIS);
    }

    @Override
    protected void installComponents()
    {
        // Unlike the base UI, the arrow goes first, then a 2-pixel gap, then the editor and value
        // pane, so the arrow sits on the left; the editor is added whether or not the combo is
        // editable.
        arrowButton = createArrowButton();
        comboBox.add(arrowButton);
        comboBox.add(Box.createHorizontalStrut(2));

        configureArrowButton();

        addEditor();
        comboBox.add(currentValuePane);
    }

    @Override
    protected ComboPopup createPopup()
    {

        BasicComboPopup popup = new EuComboPopup(combo);
        // The popup gets the combo as its accessible parent, a one-pixel border in the panel
        // border colour, a white background and a hand cursor.
        popup.getAccessibleContext().setAccessibleParent(combo);
        popup.setBorder(BorderFactory.createLineBorder(Constants.COLOR_EU_PANEL_BORDER, 1));
        popup.setBackground(Color.white);
        popup.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        return popup;
    }
}
