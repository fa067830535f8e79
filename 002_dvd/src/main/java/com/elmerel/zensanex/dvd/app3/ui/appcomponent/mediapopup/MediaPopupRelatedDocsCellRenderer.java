/*
 * Renders each related-document row of a JTable as a panel holding one editor pane with the
 * entity's title and type icon. For each cell, prepareRendered picks the background from selection
 * or hover and resets the pane to the column width. The title is then wrapped in a styled span
 * built from the pane's font and colour, unless isRawContent is set. Finally getRendered resizes
 * the row to the pane's preferred height. Subclasses can override the protected hooks for text,
 * icon, border and content.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.TableHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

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

public class MediaPopupRelatedDocsCellRenderer extends EuPanel implements TableCellRenderer {

	/**
	 * When true, getRendered resizes each row to fit its rendered content.
	 */
	private boolean controlHeight = true;
	protected boolean isRawContent = false;
	
	protected EuEditorPane editorPane = new EuEditorPane();
	private TableHoverMouseHandler handler;

	public MediaPopupRelatedDocsCellRenderer() {
		
		editorPane.setOpaque(true);
		// Colour 0 with alpha enabled is fully transparent, so the opaque pane shows no fill until
		// prepareRendered picks one.
		editorPane.setBackground(new Color(0, true));
		editorPane.setEditable(false);
		editorPane.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_MEDIUM, 11));		
		editorPane.setForeground(new Color(0xFFFFFF));
		editorPane.setInsets(new Insets(3,3,3,3));
		editorPane.setIconGap(0, 3);
		editorPane.setTextGap(0, 6, 0, 0);
		
		setLayout(new TableLayout(new double[][] {
	            { TableLayout.FILL },
	            { TableLayout.FILL } }));
		add(editorPane, new TableLayoutConstraints(0, 0));
	}


	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		table.setOpaque(false);
		// --- prepare rendering ---
		prepareRendered(table, value, isSelected, column, row);

		// With isRawContent set, the title goes to the pane as is. Otherwise it is wrapped in a
		// styled span first.
		String content = (isRawContent) ? getCellText(value) : initContent(getCellText(value), isSelected);
		editorPane.setHTML(content);
		editorPane.setIcon(getCellIcon(value));
		editorPane.setBorder(getExtraBorder(value));

		
		// --- update renderer ---
		getRendered(table, row);

		return this;
	}
	
	protected String initContent(String value, boolean isSelected) {
		
		Font font = editorPane.getFont();

		// With an 11-point non-bold font and a white foreground, this yields <span
		// style="font-family:Ubuntu;font-size:11px;font-weight:normal;color: #FFFFFF;
		// ">title</span>.
		StringBuffer b = new StringBuffer("<span style=\"");
		b.append("font-family:");
		b.append("Ubuntu");
		b.append(";");
		b.append("font-size:");
		b.append(font.getSize());
		b.append("px;");
		b.append("font-weight:");
		b.append((font.isBold() ? "bold;" : "normal;"));

		Color color = editorPane.getForeground(); 
		b.append("color: ");
		// Each channel becomes two upper-case hex digits. For example, red 94, green 172 and blue
		// 224 give #5EACE0.
		b.append(String.format("#%02X%02X%02X;", color.getRed(), color.getGreen(), color
				.getBlue()));

		b.append(" \">");
		b.append(value);
		b.append("</span>");

		return b.toString();
		
	}
	
	
	protected void prepareRendered(JTable table, Object value, boolean isSelected,
			int column, int row) {
		
		// Selection takes precedence over hover. A row that is neither selected nor hovered is
		// drawn transparent.
		if (isSelected) {
			editorPane.setOpaque(true);
			editorPane.setBackground(new Color(0x5eace0));
		} else if (row == getHandler(table).getHoverIndex()) {
			editorPane.setOpaque(true);
			editorPane.setBackground(new Color(0x414a51));
		} else {
			editorPane.setOpaque(false);
		}

		// reset bounds for preferred size
		int columnWidth = table.getColumnModel().getColumn(column).getWidth();
		Rectangle bounds = getBounds();
		bounds.width = columnWidth;
		// The pane is reset to the column width, 20 pixels high and empty text before new content
		// is set, so its preferred height is measured for this column rather than left over from
		// the previous cell.
		bounds.height = 20;
		editorPane.setBounds(bounds);
		editorPane.setText("");
	}
	

	private void getRendered(JTable table, int row) {

		int requiredRowHeight = editorPane.getPreferredSize().height;

		int currentRowHeight = table.getRowHeight(row);

		// The row height is set only when it differs, because each setRowHeight call makes the
		// table resize and repaint.
		if (controlHeight && currentRowHeight != requiredRowHeight) {
			table.setRowHeight(row, requiredRowHeight);
		}
		
	}


	@Override
	public Color getForeground() {
		return super.getForeground();
	}
	
	/**
	 * Subclass can extend to add extra decoration to border (eg empty border for left margin).
	 * 
	 * @param value
	 * @return cell's border
	 */
	protected Border getExtraBorder(Object value) {
		return editorPane.getBorder();
	}
	
	protected String getCellText(Object value) {
		// Cell values must be EuListEntity instances. Any other value fails this cast.
		EuListEntity entity = (EuListEntity)value;
		return entity.getTitle();
	}
	
	protected ImageIcon getCellIcon(Object value) {
		EuListEntity entity = (EuListEntity)value;
		return DocTypes.getTypeSelectedIcon(entity.getType());
	}
	
	protected Color getCellBackground(Object value) {
		EuListEntity entity = (EuListEntity)value;		
		return (DocTypes.isMedia(entity.getType()) ? Constants.COLOR_MEDIA_BACKGROUND : Color.white);
	}


	/**
	 * Creates the hover handler lazily for the first table passed in. Later calls return that same
	 * handler, even for a different table.
	 */
	public TableHoverMouseHandler getHandler(JTable table) {
		if (handler == null) {
			handler = new TableHoverMouseHandler(table);
		}
		return handler;
	}

}
