/*
 * Renders each JList cell with one shared JLabel that is reconfigured per value. Subclasses supply
 * the text, icon and unselected background. Selection replaces both colors with the shared
 * selected-item colors, and a one-pixel bottom line separates cells.
 */
package com.elmerel.zensanex.dvd.app3.ui.renderer;

import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public abstract class AbstractListCellJLabelRenderer extends JLabel implements
		ListCellRenderer {
	public AbstractListCellJLabelRenderer() {
		setFont(EuFont.getFont(EuFont.EU_NORMAL, Font.PLAIN, 11));
		setForeground(Color.black);
		setOpaque(true);
		// Every cell asks for 22 pixels of height whatever its text or icon.
		setPreferredSize(new Dimension(0, 22));
	}

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		setIcon(getCellIcon(value));
		// Cells before the last get a gray separator; in a list of size 3, indexes 0 and 1 do and
		// index 2 gets white.
		if (index < list.getModel().getSize() - 1) {
			setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
					Constants.COLOR_GRAYLINE));
		}
		else {
			// the last cell gets a white bottom line instead of a gray one
			setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.white));
		}
		setText(getCellText(value));
		// Selection colors take precedence over the subclass background.
		if (isSelected) {
			setBackground(Constants.COLOR_EU_BACKGROUND_SELECTED_LIST_ITEM);
			setForeground(Constants.COLOR_EU_SELECTED_LIST_ITEM);
		} else {
			setBackground(getBackgroundColor(value));
			setForeground(Color.black);
		}
		return this;
	}

	public abstract Color getBackgroundColor(Object o);

	public abstract String getCellText(Object o);

	public abstract ImageIcon getCellIcon(Object o);
}
