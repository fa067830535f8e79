/*
 * Customises the search combo box's look: the arrow is an image button, children are laid out left
 * to right in a BoxLayout, and the popup is an EuComboPopup with a one-pixel panel-coloured
 * border, white background and hand cursor.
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

/**
 * The UI of the search combobox
 */
class SearchComboBoxUI extends BasicComboBoxUI {
	private JComboBox combo;

	public SearchComboBoxUI(JComboBox combo) {
		this.combo = combo;
	}

	@Override
	protected JButton createArrowButton() {
		return new EuButton("MenuBar/comboArrow.png");
	}

	@Override
	protected LayoutManager createLayoutManager() {
		// Uses the combo given to the constructor, which has to be set before installUI asks for
		// the layout manager.
		return new BoxLayout(combo, BoxLayout.X_AXIS);
	}

	@Override
	protected void installComponents() {
		// Add order fixes the BoxLayout order: arrow button at the left, a 5-pixel gap, then the
		// editor (added whatever the editable state) and the value pane.
		arrowButton = createArrowButton();
		comboBox.add(arrowButton);
		comboBox.add(Box.createHorizontalStrut(5));
		configureArrowButton();
		addEditor();
		comboBox.add(currentValuePane);
	}

	@Override
	protected ComboPopup createPopup() {
		BasicComboPopup bcp = new EuComboPopup(combo);
		bcp.getAccessibleContext().setAccessibleParent(combo);
		bcp.setBorder(BorderFactory.createLineBorder(Constants.COLOR_EU_PANEL_BORDER, 1));
		bcp.setBackground(Color.white);
		bcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		return bcp;
	}
}
