/*
 * Renders a list row as an editor pane whose text and background come from subclass methods. The
 * shared method sets a bottom separator, the text, a height derived from text length and the
 * selection colour, then returns this one pane for every row.
 */
package com.elmerel.zensanex.dvd.app3.ui.renderer;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public abstract class AbstractListCellJEditorRenderer extends EuEditorPane implements
		ListCellRenderer {
	public AbstractListCellJEditorRenderer() {
		super();
		setContentType("text/html");
		this.setOpaque(true);

	}

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		// Rows above the last get a brown one-pixel bottom line and the last row's line is white.
		// With three items, rows 0 and 1 are brown and row 2 is white.
		if (index < list.getModel().getSize() - 1)
			setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
					Constants.COLOR_BROWNLINE));
		else
			setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.white));
		// Length counts the whole returned string, including any markup. 120 characters give
		// 120/50 = 2 lines, so 30 px; 30 characters give 0, raised to 1, so 15 px.
		setText(getCellText(value));
		// one 15px line per 50 characters, at least one line
		setPreferredSize(new Dimension(0, ((getCellText(value).length() / 50) < 1 ? 1
				: (getCellText(value).length() / 50)) * 15));

		if (isSelected) {
			setBackground(Constants.COLOR_EU_BACKGROUND_SELECTED_LIST_ITEM);
		} else {
			setBackground(getBackgroundColor(value));
		}

		return this;
	}

	public abstract Color getBackgroundColor(Object value);

	public abstract String getCellText(Object value);

	public abstract ImageIcon getCellIcon(Object value);

}
