/*
 * Base list cell renderer that reuses one panel for every cell. Each call fills a label with the
 * subclass's text and icon, then colours the panel for a selected, hovered or plain row. Selected
 * rows get a blue background and, unless the arrow is turned off, a right-arrow icon beside the
 * label. Hovered rows get a dark background, and other rows are transparent. The hover row comes
 * from a `ListHoverMouseHandler` built lazily for the first list rendered.
 */
package com.elmerel.zensanex.dvd.app3.ui.renderer;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.ListHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public abstract class AbstractListCellJLabelRenderer extends EuPanel 
implements ListCellRenderer {
	
	/** Standardized height of items */
	public final static int ITEM_HEIGHT = 23;
	
	/** Content label */
	protected EuLabel contentLabel = new EuLabel();
	
	/**
	 * Hover listener 
	 */
	private ListHoverMouseHandler handler;
	
	/** Icon for selection */
	private EuPanel iconHolder;
	
	/** The right-arrow image for selection  */
	private ImageIcon selectedIcon = EuImage.getImage("shared/right-arrow.png");
	
	/** If the right arrow should be used */
	private boolean useSelectionArrow = true;
	
	/**
	 * Default constructor
	 */
	public AbstractListCellJLabelRenderer() {
		contentLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 14));
		contentLabel.setForeground(Color.WHITE);
		contentLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		// Fixes the label's preferred height at `ITEM_HEIGHT`; the zero width leaves the width to
		// the FILL column.
		contentLabel.setPreferredSize(new Dimension(0, ITEM_HEIGHT));
		
		// Columns are the label filling the remaining width, 8 pixels for the arrow, then a
		// 4-pixel margin, with a 2-pixel row under the content.
		setLayout(new TableLayout(
				new double[][] {{TableLayout.FILL, 8, 4.0}, {TableLayout.FILL, 2.0}}));
		add(contentLabel, new TableLayoutConstraints(0, 0));
		
		// Centres the arrow vertically, e.g. a 9-pixel-tall icon gets y = (23 - 9) / 2 = 7.
		iconHolder = new EuPanel(selectedIcon, new Point(0, 
				(ITEM_HEIGHT - selectedIcon.getIconHeight()) / 2 )); 
		LayoutUtilities.setFixedHeight(iconHolder, ITEM_HEIGHT);
		// Hidden until a selected row is rendered.
		iconHolder.setVisible(false);
		
		add(iconHolder, new TableLayoutConstraints(1, 0));
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing
	 * .JList, java.lang.Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		String text = getCellText(value);
		
		contentLabel.setIcon(getCellIcon(value));
		contentLabel.setText(text);
		
		if (isSelected) {
			// The arrow is only shown here, and unselected renders hide it again, because this one
			// panel is reused for every row.
			if (useSelectionArrow) {
				iconHolder.setVisible(true);
			}

			// Opacity and background are set on every call, since the shared panel would otherwise
			// keep the previous row's state.
			this.setOpaque(true);
			setBackground(new Color(0x5EACE0));	
		} else {
			iconHolder.setVisible(false);
			// The first call creates the hover handler bound to this list.
			if (index == getHandler(list).getHoverIndex()) {
				this.setOpaque(true);
				setBackground(new Color(0x414A51));
			} else {
				this.setOpaque(false);
			}
			
		}
		
		return this;
	}
	
	public ListHoverMouseHandler getHandler(JList list) {
		// Built once and kept, so later calls with another list still return the handler for the
		// first.
		if (handler == null) {
			handler = new ListHoverMouseHandler(list);
		}
		return handler;
	}

	/**
	 * Returns the text of the label
	 * 
	 * @param value
	 * @return
	 */
	public abstract String getCellText(Object value);
	
	/**
	 * Returns the icon for the entry
	 * 
	 * @param value
	 * @return
	 */
	public abstract ImageIcon getCellIcon(Object value);
	
	/**
	 * @param useSelectionArrow the useSelectionArrow to set
	 */
	public void setUseSelectionArrow(boolean useSelectionArrow) {
		this.useSelectionArrow = useSelectionArrow;
	}

}
