/*
 * Renders each history table cell as one panel holding a read-only editor pane above a horizontal
 * separator strip. One instance serves every cell, so getTableCellRendererComponent first resets
 * the editor's colours and text for the selection state and sizes the panel to the column. It then
 * fills the editor with the entity's title and protocol icon, shows the separator on every row but
 * the last, and finally forces the table row to ITEM_HEIGHT.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.history;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class HistoryCellRenderer extends EuPanel implements TableCellRenderer {

	private static final ImageIcon LIST_SEPARATOR = EuImage.getImage("shared/left-panel-separator.png");

	/**
	 * Read from the separator image when the class loads; it sizes the second layout row.
	 */
	public static final int SEPARATOR_HEIGHT = LIST_SEPARATOR.getImage().getHeight(null);

	public static final int ITEM_HEIGHT = 22;

	private EuEditorPane editor = new EuEditorPane();

	private EuPanel separator = new EuPanel(LIST_SEPARATOR, BackgroundType.REPEAT_HORIZONTAL);

	private boolean controlHeight = true;

	/**
	 * When a subclass sets this, the cell text goes to the editor as is, without the styled span
	 * from initContent.
	 */
	protected boolean isRawContent = false;

	public HistoryCellRenderer() {

		// Two rows: the editor at ITEM_HEIGHT (22) and the separator at the image's height.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
												   { ITEM_HEIGHT, SEPARATOR_HEIGHT } }));

		setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));

		add(editor, new TableLayoutConstraints(0, 0));
		add(separator, new TableLayoutConstraints(0, 1));

		separator.setVisible(false);

		editor.setEditable(false);

	}

	public Component getTableCellRendererComponent(
					JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {

		// Must run before the content is set, because it resets the editor's colours and clears
		// the text left over from the previous cell.
		prepareRendered(table, value, isSelected, column);

		String content = isRawContent ? getCellText(value)
									: initContent(getCellText(value), isSelected);

		editor.setHTML(content);
		editor.setIcon(getCellIcon(value));

		//separator
		if (row < table.getModel().getRowCount() - 1) {
			// Every row but the last shows the separator; with 5 rows, rows 0–3 show it and row 4
			// hides it.
			separator.setVisible(true);
		} else {
			separator.setVisible(false);
			repaint();
		}

		// Runs last so the row height is corrected after the content is in place.
		getRendered(table, row);

		return this;

	}

	/**
	 * Wraps the text in a span with inline CSS built from the panel's font and foreground colour:
	 * for a 13-point regular font and colour (255,0,0) it gives style
	 * "font-family:arial;font-size:13px;font-weight:normal;color: #FF0000; ".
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
		b.append(
						String.format(
						"#%02X%02X%02X;", color.getRed(), color.getGreen(),
						color.getBlue()));

		b.append(" \">");
		b.append(value);
		b.append("</span>");


		return b.toString();

	}

	private void prepareRendered(JTable table, Object value, boolean isSelected, int column) {

		if (isSelected) {
			editor.setOpaque(true);
			editor.setBackground(Color.white);
			editor.setForeground(Constants.COLOR_EU_SELECTED_LIST_ITEM);


		} else {
			editor.setOpaque(false);
			editor.setForeground(Constants.COLOR_LIST_ITEM);
		}

		// The renderer takes the current column's width and a fixed height of 1000 before its
		// content is set.
		int columnWidth = table.getColumnModel().getColumn(column).getWidth();
		Rectangle bounds = getBounds();

		bounds.width = columnWidth;
		bounds.height = 1000;
		setBounds(bounds);

		editor.setText("");
	}

	private void getRendered(JTable table, int row) {

		int requiredRowHeight = ITEM_HEIGHT;
		int currentRowHeight = table.getRowHeight(row);

		// controlHeight is never changed in this class, so the check always applies; setRowHeight
		// is only called when the height differs from 22, which avoids resizing the row again for
		// every paint.
		if (controlHeight && currentRowHeight != requiredRowHeight) {

			table.setRowHeight(row, requiredRowHeight);
		}

	}

	protected Color getCellBackground(Object o) {
		return Color.white;
	}

	protected String getCellText(Object o) {
		// The value must be an EuListEntity; any other type throws a ClassCastException.
		EuListEntity r = (EuListEntity) o;

		return r.getTitle();
	}

	protected ImageIcon getCellIcon(Object o) {
		EuListEntity r = (EuListEntity) o;

		// The icon comes from the Protocols entry for the entity's type.
		return Protocols.get(r.getType()).icon;
	}

}
