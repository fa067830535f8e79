/*
 * Paints each row of the author table with one reused panel holding an HTML editor pane and a
 * right-arrow icon shown only on the selected row. For each cell, prepareRendered sets the
 * background for the selected, hovered or plain state and resets the editor, the cell's HTML is
 * then loaded, and getRendered resizes the table row to fit it. The hover row comes from a
 * TableHoverMouseHandler created once and also registered on the table as its mouse listener.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.renderers;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.TableHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class AuthorListCellRenderer extends EuPanel implements TableCellRenderer {
	/**
	 * A flag indicating whether to control the height of the cell.
	 */
	private boolean controlHeight = true;

	/**
	 * The wrapped editor to show HTML linebreaks.
	 */
	protected EuEditorPane editorPane;
	/**
	 * Handles the movement of the mouse and the indexes.
	 */
	private TableHoverMouseHandler handler;
	/**
	 * Arrow image drawn beside the selected row.
	 */
	private ImageIcon selectedIcon;
	private EuPanel iconHolder;

	/**
	 * Constructs an instance of this class.
	 */
	public AuthorListCellRenderer() {
		editorPane = new EuEditorPane();
		editorPane.setOpaque(true);
		// Fully transparent colour, so the panel's state background shows through the text.
		editorPane.setBackground(new Color(0,0,0,0));
		editorPane.setEditable(false);
		editorPane.setCssFile("/files/HTMLEditorKit.css");
		editorPane.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_MEDIUM, 11));
		editorPane.setForeground(new Color(0xffffff));
		
		editorPane.setInsets(new Insets(5, 5, 5, 5));
		// Columns: text filling the width, 8 pixels for the arrow, 4 of padding; rows: content,
		// then a 2-pixel strip.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL, 8, 4 }, { TableLayout.FILL, 2 } }));
		add(editorPane, new TableLayoutConstraints(0,0));
		selectedIcon = EuImage.getImage("shared/right-arrow.png");
		// The arrow is drawn 5 pixels down, so the holder's height is the icon height plus 5 to
		// keep it whole.
		iconHolder = new EuPanel(selectedIcon, new Point(0, 5));
		LayoutUtilities.setFixedHeight(iconHolder, selectedIcon.getIconHeight() + 5);
		iconHolder.setVisible(false);
		add(iconHolder, new TableLayoutConstraints(1,0));
		setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Leaves the table unfilled, so rows this renderer paints non-opaque show what is behind
		// the table.
		table.setOpaque(false);
		// Order matters: the editor is sized and cleared first, then filled, then measured, so the
		// height read in getRendered belongs to this cell's HTML.
		prepareRendered(table, value, isSelected, column, row);
		String content = getCellText(value);
		editorPane.setHTML(content);
		editorPane.setBorder(getExtraBorder(value));
		getRendered(table, row);
		return this;
	}

	protected void prepareRendered(JTable table, Object value, boolean isSelected, int column, int row) {
		if (isSelected) {
			iconHolder.setVisible(true);
			setOpaque(true);
			// Blue when selected, dark grey on hover, otherwise transparent.
			setBackground(new Color(0x5EACE0));
		} else {
			iconHolder.setVisible(false);
			if (row == getHandler(table).getHoverIndex()) {
				setOpaque(true);
				setBackground(new Color(0x414A51));
			} else {
				setOpaque(false);
			}
		}
		// Giving the editor the column's width makes its preferred height reflect the HTML laid
		// out at that width; 20 is just a starting height.
		int columnWidth = table.getColumnModel().getColumn(column).getWidth();
		Rectangle bounds = getBounds();
		bounds.width = columnWidth;
		bounds.height = 20;
		editorPane.setBounds(bounds);
		// The one editor is reused for every cell, so the previous cell's content is cleared
		// first.
		editorPane.setText("");
	}

	private void getRendered(JTable table, int row) {
		// Example: a preferred height of 34 gives a row height of 52 pixels.
		int requiredRowHeight = editorPane.getPreferredSize().height;
		int currentRowHeight = table.getRowHeight(row);
		// A row is resized whenever its height differs from the content height plus 18, and it is
		// set to that same height, so once set it is left alone on later paints.
		if (controlHeight && (currentRowHeight != requiredRowHeight + 18)) {
			table.setRowHeight(row, requiredRowHeight + 18);
		}
	}

	@Override
	public Color getForeground() {
		return super.getForeground();
	}

	/**
	 * Protected hook; here it returns the editor's current border, so the render step reapplies
	 * that border unchanged.
	 */
	protected Border getExtraBorder(Object o) {
		return editorPane.getBorder();
	}

	protected String getCellText(Object o) {
		EuListEntity r = (EuListEntity) o;
		return r.getTitle();
	}

	protected ImageIcon getCellIcon(Object o) {
		EuListEntity r = (EuListEntity) o;
		return DocTypes.getTypeSelectedIcon(r.getType());
	}

	/**
	 * Media types get the media background colour; all other types get white.
	 */
	protected Color getCellBackground(Object o) {
		EuListEntity r = (EuListEntity) o;
		return DocTypes.isMedia(r.getType()) ? Constants.COLOR_MEDIA_BACKGROUND : Color.white;
	}

	/**
	 * Created once for the first table passed in; later calls return that same handler whatever
	 * table they pass.
	 */
	public TableHoverMouseHandler getHandler(JTable table) {
		if (handler == null) {
			handler = new TableHoverMouseHandler(table);
		}
		return handler;
	}
}
