/*
 * Base JTable cell renderer built on one reused EuEditorPane that shows HTML. Subclasses supply
 * the text and icon and may change the background and inner border. For each cell, prepareRendered
 * sets the background and sizes the pane to the column width. The content is then wrapped in a
 * styled span unless isRawContent is set, and getRendered reads the pane's preferred height and
 * grows or shrinks the table row to fit.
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

public abstract class AbstractEuHtmlTableCellRenderer extends EuEditorPane 
	implements TableCellRenderer {
	/**
	 * Gates row resizing in getRendered; nothing in the shown code changes it from true.
	 */
	private boolean controlHeight = true;
	
	/**
	 * When true, subclass text goes straight to setHTML without the span built by initContent.
	 */
	protected boolean isRawContent = false;
	
	
	public AbstractEuHtmlTableCellRenderer() {
		super();
		setOpaque(true);
		setEditable(false);
	}
	
	
	public Component getTableCellRendererComponent(JTable table, 
											Object value, boolean isSelected, 
											boolean hasFocus, 
											int row, 
											int column) {

		prepareRendered (table, value, isSelected, column);
		
		String content = isRawContent ? getCellText(value) : initContent(getCellText(value), isSelected);
		setHTML(content);
		setIcon(getCellIcon(value));
		
		// Each cell gets a one-pixel bottom line, gray between rows and white under the last row
		// so no divider shows below it.
		setBorder(BorderFactory.createCompoundBorder(
				new MatteBorder(0, 0, 1, 0, (row<table.getModel().getRowCount()-1)?Constants.COLOR_GRAYLINE: Color.WHITE), 
				getExtraBorder(value)));

		// Must come after setHTML and setIcon so the preferred height reflects this cell's
		// content.
		getRendered (table, row);
		
		return this;
	}
	
	
	
	
	/**
	 * Wraps the value in a span styled with the current font and foreground color.
	 */
	protected String initContent (String value, boolean isSelected) {
		
		// style
		Font f = this.getFont();
		
		// For a bold font named Arial of size 12 and a black foreground this builds <span
		// style="font-family:Arial;font-size:12px;font-weight:bold;color: #000000; "> followed by
		// the value and </span>.
		StringBuffer b = new StringBuffer("<span style=\"");
		

		// font
		b.append("font-family:");
		b.append(f.getName());
		b.append (";");
		
		
		// fontsize
		b.append("font-size:");
		b.append(f.getSize());
		b.append("px;");	 
		
		// fontstyle
		b.append("font-weight:");
		b.append (f.isBold() ? "bold;" : "normal;");
		 
		 
		// code
		Color color = this.getForeground();
		b.append("color: ");
		// Each channel becomes two uppercase hex digits, so (255, 128, 0) becomes #FF8000.
		b.append(String.format("#%02X%02X%02X;", color.getRed(), color.getGreen(), color.getBlue()));
		b.append (" \">");
		
		// content
		b.append(value);
		
		b.append("</span>");
		
		
		return b.toString();
	}	
	
	
	/**
	 * Selection wins over the subclass background.
	 */
	private void prepareRendered (JTable table, Object value, boolean isSelected, int column) {
	
		
		// select ?
		if (isSelected) {
			this.setBackground (Constants.COLOR_SELECTED_ITEM);
		} else {
			this.setBackground (this.getCellBackground(value));
		}	
	
		// column width
		int columnWidth = table.getColumnModel().getColumn(column).getWidth();
		Rectangle bounds = this.getBounds();
		bounds.width = columnWidth;
		
		// bug de la hauteur si on ne lui donne pas une hauteur suffisament grande
		// PREND TOUT l'espace et ensuite, getPreferredSize renvoie une valeur RAZOR
		bounds.height = 1000;
		
		
		this.setBounds(bounds);
		// Clears the previous cell's content before the new one is set, since one pane serves
		// every cell.
		this.setText("");
		
		
	}
	
	
	
	/**
	 * Calls setRowHeight only when the height differs, so a cell whose row already fits leaves the
	 * table alone.
	 */
	private void getRendered (JTable table, int row) {
		
		
		int requiredRowHeight  = (int)this.getPreferredSize().height;
		
		
		int currentRowHeight = table.getRowHeight(row);
		
		//	Update control
		if (controlHeight && (currentRowHeight != requiredRowHeight)) {
			table.setRowHeight(row, requiredRowHeight);
		}
		
	}
	
	
	/**
	 * Default background; subclasses override to vary it per value.
	 */
	protected Color getCellBackground (Object value) {
		return Color.WHITE; 
	}
	
	
	
	/**
	 * Default inner border is whatever border the pane holds when the renderer asks for it;
	 * subclasses can return a border of their own.
	 */
	protected Border getExtraBorder (Object value) {
		return this.getBorder();
	}
	
	
	protected abstract String getCellText (Object value);
	
	
	protected abstract ImageIcon getCellIcon (Object value);
	
}
