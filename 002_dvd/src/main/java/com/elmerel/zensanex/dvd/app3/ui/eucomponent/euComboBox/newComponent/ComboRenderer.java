/*
 * Renders each popup list cell by reusing one ComboItem-based label. Each call fixes it to the
 * combo's current width by 28 pixels and sets the value's text, so rows follow the button's width.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.newComponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ComboRenderer extends ComboItem implements ListCellRenderer {
	private ComboPopup comboPopupList;
	
	public ComboRenderer(ComboPopup comboPopupList){
		this.comboPopupList = comboPopupList;
		setOpaque(false);
		setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// The text comes from value.toString(), so a null entry fails here.
		LayoutUtilities.setFixedSize(this, comboPopupList.getComboWidth(), 28);
		setText(value.toString());
		repaint();
        return this;
	}
}
