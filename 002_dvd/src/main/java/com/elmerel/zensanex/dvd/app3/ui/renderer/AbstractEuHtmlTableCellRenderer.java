package com.elmerel.zensanex.dvd.app3.ui.renderer;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.TableHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer that shows HTML in an EuEditorPane. Subclasses supply the text and the icon.
 */
public abstract class AbstractEuHtmlTableCellRenderer extends EuPanel
		implements TableCellRenderer {

	/**
	 * When true, each row's height is set to match the editor pane's preferred height.
	 */
	private boolean controlHeight = true;

	protected boolean isRawContent = false;
	/**
	 * The editor pane used to display the text
	 */
	protected EuEditorPane editorPane = new EuEditorPane();

	/**
	 * The hover listener that highlights elements when the user passes the
	 * mouse over them
	 */
	private TableHoverMouseHandler handler;

	/**
	 * Default constructor
	 */
	public AbstractEuHtmlTableCellRenderer() {
		editorPane.setOpaque(true);
		// Alpha 0 makes the pane fully transparent, so the cell panel's own background shows
		// through.
		editorPane.setBackground( new Color(0x00000000, true) );
		editorPane.setEditable(false);

		editorPane.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_MEDIUM, 9));

		editorPane.setForeground(new Color(0x363C41));
		editorPane.setInsets(new Insets(3, 3, 3, 3));
		editorPane.setIconGap(0, -1);
		editorPane.setTextGap(0, 3, 0, 0);

		setLayout(new TableLayout(new double[][] {{TableLayout.FILL,},{TableLayout.FILL}}));
		add(editorPane, new TableLayoutConstraints(0, 0));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax
	 * .swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Makes the table transparent again on every render, so the row highlights drawn by this
		// panel stay visible.
		table.setOpaque(false);

		prepareRendered(table, value, isSelected, column, row);

		// Raw content is passed as is; otherwise it is wrapped in a span that carries the pane's
		// font and color.
		String content = isRawContent ? getCellText(value) :
				initContent(getCellText(value), isSelected);

		editorPane.setHTML(content);
		editorPane.setIcon(getCellIcon(value));
		editorPane.setBorder(getExtraBorder(value));
		getRendered(table, row);
		return this;
	}

	/**
	 * Inits the content
	 * 
	 * @param value
	 * @param isSelected
	 * @return
	 */
	protected String initContent(String value, boolean isSelected) {
		// Font set-up
		Font font = editorPane.getFont();
		StringBuffer b = new StringBuffer("<span style=\"");
		b.append("font-family:");
		b.append("Ubuntu");
		b.append(";");
		b.append("font-size:");
		b.append(font.getSize());
		b.append("px;");
		b.append("font-weight:");
		b.append(font.isBold() ? "bold;" : "normal;");

		Color color = editorPane.getForeground();
		b.append("color: ");
		// Writes the foreground as a hex CSS color. For example, 0x363C41 gives "#363C41;"; alpha
		// is dropped.
		b.append(String.format("#%02X%02X%02X;", color.getRed(),
				color.getGreen(), color.getBlue()));
		b.append(" \">");
		b.append(value);
		b.append("</span>");
		return b.toString();
	}

	/**
	 * Prepares the configuration of the editor pane
	 * 
	 * @param table
	 * @param value
	 * @param isSelected
	 * @param column
	 * @param row
	 */
	protected void prepareRendered(JTable table, Object value,
			boolean isSelected, int column, int row) {

		if ( isSelected ) {
			editorPane.setBackground(new Color(0x5EACE0));
		} else {
			editorPane.setBackground( new Color(0x00000000, true) );
		}
		
		// Panel for the cell 
		if (isSelected) {
			this.setOpaque(true);
			setBackground(new Color(0x5EACE0));	
		} else {
			// Hover highlight applies only to rows that are not selected; selection takes
			// precedence.
			if ( row == getHandler(table).getHoverIndex() ) {
				this.setOpaque(true);
				setBackground(new Color(0x414A51));
			} else {
				this.setOpaque(false);
			}
		}

		// Selects the right bounds for rending the editor pane
		int columnWidth = table.getColumnModel().getColumn(column).getWidth();
		Rectangle bounds = this.getBounds();
		bounds.width = columnWidth;
		// A fixed starting height of 20 px; the real row height is set later from the preferred
		// size in getRendered.
		bounds.height = 20;
		editorPane.setBounds(bounds);
		// Clears the previous cell's content, because this one pane instance is reused for every
		// cell.
		editorPane.setText("");
	}

	/**
	 * Configures the table cell for proper rendered
	 * 
	 * @param table
	 * @param row
	 */
	private void getRendered(JTable table, int row) {
		int requiredRowHeight = editorPane.getPreferredSize().height;
		int currentRowHeight = table.getRowHeight(row);
		if (controlHeight && currentRowHeight != requiredRowHeight) {
			// Only writes the height when it differs, since setRowHeight triggers a new layout and
			// repaint.
			table.setRowHeight(row, requiredRowHeight);
		}
	}

	/**
	 * Returns the font color of the component
	 * 
	 * @see java.awt.Component#getForeground()
	 */
	@Override
	public Color getForeground() {
		return super.getForeground();
	}

	/**
	 * Returns the background color of the cell
	 * 
	 * @param value
	 * @return
	 */
	protected Color getCellBackground(Object value) {
		return new Color(0x00000000, true);
	}

	/**
	 * A special border for the cell
	 * 
	 * @param value
	 * @return
	 */
	protected Border getExtraBorder(Object value) {
		return this.editorPane.getBorder();
	}

	/**
	 * Returns the text content of a cell
	 * 
	 * @param value
	 * @return
	 */
	protected abstract String getCellText(Object value);

	/**
	 * Returns the icon for the cell
	 * 
	 * @param value
	 * @return
	 */
	protected abstract ImageIcon getCellIcon(Object value);

	public TableHoverMouseHandler getHandler(JTable table) {
		// The hover handler is created lazily for the first table rendered and then kept, so later
		// tables share it.
		if (handler == null) {
			handler = new TableHoverMouseHandler(table);
		}
		return handler;
	}

}
