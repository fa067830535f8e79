/*
 * Builds the search box's editable combo box on a DefaultComboBoxModel, passing 210 by 26 to
 * LayoutUtilities.setFixedSize, with the custom SearchComboBoxUI, popup and ComboBoxRenderer.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;

class SearchComboBox extends JComboBox {
	public SearchComboBox() {
		super();
		setModel(new DefaultComboBoxModel());
		LayoutUtilities.setFixedSize(this, 210, 26);
		init();
	}

	@Override
	public void setEditable(boolean e) {
		// Turning editing off leaves the combo itself editable and only makes its JTextField
		// editor read-only with no highlighter, so text can neither be changed nor shown as
		// selected.
		if (e) {
			super.setEditable(e);
		} else {
			JTextField tf = (JTextField) this.getEditor().getEditorComponent();
			tf.setEditable(e);
			tf.setHighlighter(null);
		}
	}

	private void init() {
		SearchComboBoxUI cbui = new SearchComboBoxUI(this);
		this.setUI(cbui);
		this.setEditable(true);
		JTextField tf = (JTextField) this.getEditor().getEditorComponent();
		tf.setOpaque(false);
		tf.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));
		this.setBorder(BorderFactory.createEmptyBorder(2, 0, 4, 0));
		// A heavyweight popup is used, so the list can draw over heavyweight components.
		this.setLightWeightPopupEnabled(false);
		this.setOpaque(false);
		this.setBackground(Color.white);
		this.setRenderer(new ComboBoxRenderer());
	}
}
