package com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the items of the combo popup in the combo's font, with a small left padding.
 */
public class EuComboBoxRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// super sets the text, colours, list font and its own border on every call.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Font and border are set after super on each call, otherwise the list's font and the
		// default border would be used.
		setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		return this;
	}
}
