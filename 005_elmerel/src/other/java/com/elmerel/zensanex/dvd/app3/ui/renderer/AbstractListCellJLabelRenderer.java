/*
 * Renders a list row as an icon-and-text label whose icon, text and background come from subclass
 * methods. The same label instance is reconfigured and returned for every row, so each call resets
 * the border, colours and text.
 */
package com.elmerel.zensanex.dvd.app3.ui.renderer;

import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public abstract class AbstractListCellJLabelRenderer extends JLabel implements
		ListCellRenderer {
	public AbstractListCellJLabelRenderer() {
		this.setFont(EuFont.getFont("EU Normal", 0, 13));
		this.setForeground(Constants.COLOR_EU_MENU_SEPARATOR);
		this.setOpaque(true);
		// Width is 0 and height a fixed 22 px, so unlike the editor renderer the row height does
		// not vary with text length.
		this.setPreferredSize(new Dimension(0, 22));
	}

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		setIcon(getCellIcon(value));
		
		// The separator rule is the same as in the editor renderer: a brown line under every row
		// but the last, and a white line under the last.
		if (index < list.getModel().getSize() - 1)
			setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Constants.COLOR_BROWNLINE));
		else
			setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.white));
		setText(getCellText(value));
		if (isSelected) {
			setBackground(Constants.COLOR_EU_BACKGROUND_SELECTED_LIST_ITEM);
			setForeground(Constants.COLOR_EU_SELECTED_LIST_ITEM);
		} else {
			setBackground(getBackgroundColor(value));
			setForeground(Constants.COLOR_EU_SELECTED_LIST_ITEM);
		}
		return this;
	}

	public abstract Color getBackgroundColor(Object value);

	public abstract String getCellText(Object value);

	public abstract ImageIcon getCellIcon(Object value);

}
