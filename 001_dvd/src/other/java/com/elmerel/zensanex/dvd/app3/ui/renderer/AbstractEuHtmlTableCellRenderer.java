/*
 * Renders a JTable cell as HTML in an editor pane and then grows the table row to fit the result.
 * Each call sets colors from the selection state and the subclass background, and sizes the pane
 * to the column width. It then sets the HTML, the icon and a compound border, and compares the
 * pane's preferred height with the row's height. Subclasses supply the text and icon per value,
 * and may override the background and the inner border.
 */
package com.elmerel.zensanex.dvd.app3.ui.renderer;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;

public abstract class AbstractEuHtmlTableCellRenderer extends EuEditorPane implements TableCellRenderer {

	/**
	 * When true, getRendered may resize the row; nothing in this class changes it.
	 */
	private boolean controlHeight = true;

	/**
	 * When true, the subclass text goes to setHTML without the styled span, so it must already be
	 * complete markup.
	 */
	protected boolean isRawContent = false;

	public AbstractEuHtmlTableCellRenderer() {
		setOpaque(true);
		setEditable(false);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Colors must be set before initContent, which reads getForeground for the span color.
		prepareRendered(table, value, isSelected, column);
		String content = (isRawContent ? getCellText(value) : initContent(
				getCellText(value), isSelected));
		setHTML(content);
		setIcon(getCellIcon(value));
		// The one-pixel bottom line is gray between rows and white under the last row, counted on
		// the model rather than the view.
		setBorder(BorderFactory.createCompoundBorder(new MatteBorder(0, 0, 1,
				0, (row < table.getModel().getRowCount() - 1 ? Constants.COLOR_GRAYLINE
						: Color.white)), getExtraBorder(value)));
		// Must follow setHTML so the preferred height reflects this cell's content.
		getRendered(table, row);
		return this;
	}

	/**
	 * A plain 11-point font with black foreground gives a span styled
	 * "font-family:arial;font-size:11px;font-weight:normal;color: #000000;"; value is appended as
	 * is, so any markup in it is interpreted.
	 */
	protected String initContent(String value, boolean isSelected) {
		Font font = getFont();
		StringBuffer b = new StringBuffer("<span style=\"");
		b.append("font-family:");
		b.append("arial");
		b.append(";");
		b.append("font-size:");
		b.append(font.getSize());
		b.append("px;");
		b.append("font-weight:");
		b.append(font.isBold() ? "bold;" : "normal;");
		Color color = getForeground();
		b.append("color: ");
		b.append(String.format("#%02X%02X%02X;", color.getRed(), color
				.getGreen(), color.getBlue()));
		b.append(" \">");
		b.append(value);
		b.append("</span>");
		return b.toString();
	}

	private void prepareRendered(JTable table, Object value,
			boolean isSelected, int column) {
		if (isSelected) {
			setBackground(Constants.COLOR_EU_BACKGROUND_SELECTED_LIST_ITEM);
			setForeground(Constants.COLOR_EU_SELECTED_LIST_ITEM);
		} else {
			setBackground(getCellBackground(value));
			setForeground(Color.black);
		}
		// Fixing the width to the column lets the later preferred height reflect text wrapped at
		// that width.
		int columnWidth = table.getColumnModel().getColumn(column).getWidth();
		Rectangle bounds = getBounds();
		bounds.width = columnWidth;
		bounds.height = 1000;
		setBounds(bounds);
		// The renderer is one shared instance, so the previous cell's text is cleared first.
		setText("");
	}

	private void getRendered(JTable table, int row) {
		int requiredRowHeight = getPreferredSize().height;
		int currentRowHeight = table.getRowHeight(row);
		// Setting the height only when it differs avoids a resize and repaint of the table on
		// every paint.
		if (controlHeight && currentRowHeight != requiredRowHeight) {
			table.setRowHeight(row, requiredRowHeight);
		}
	}

	protected Color getCellBackground(Object o) {
		return Color.white;
	}

	protected Border getExtraBorder(Object o) {
		return getBorder();
	}

	protected abstract String getCellText(Object o);

	protected abstract ImageIcon getCellIcon(Object o);

}
