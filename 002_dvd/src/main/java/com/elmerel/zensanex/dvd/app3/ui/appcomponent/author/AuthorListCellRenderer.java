package com.elmerel.zensanex.dvd.app3.ui.appcomponent.author;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.ListHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Custom renderer for authors list
 */
public class AuthorListCellRenderer extends EuPanel implements ListCellRenderer {

	/**
	 * maximum authorized width
	 */
	public static final int MAX_WIDTH = 290;

	/**
	 * Height is fixed for all items
	 */
	public static final int ITEM_HEIGHT = 23;
	
	/**
	 * Displays the cell text
	 */
	private EuLabel holder = new EuLabel();
	
	/**
	 * The mouse handler (to handle hover and selection styles)
	 */
	private ListHoverMouseHandler handler;
		
	/**
	 * is used when the node is selected
	 */
	private EuPanel iconHolder;
	
	/**
	 * Displayed when selected
	 */
	private ImageIcon selectedIcon;
	
	
	/**
	 * Constructor
	 */
	public AuthorListCellRenderer() {
		selectedIcon = EuImage.getImage("shared/right-arrow.png");
		// Columns: text at MAX_WIDTH, 8px for the arrow icon, 4px spacing; total 302, matching the
		// fixed width set below.
		setLayout(new TableLayout(new double[][]{ {MAX_WIDTH, 8, 4}, {ITEM_HEIGHT} }));
		holder.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 14));
		holder.setForeground(Color.WHITE);
		holder.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		add(holder, new TableLayoutConstraints(0, 0));
		// Centers the arrow vertically; e.g. a 9px icon in a 23px row gives an offset of (23 - 9)
		// / 2 = 7.
		iconHolder = new EuPanel(selectedIcon, new Point(0, (ITEM_HEIGHT - selectedIcon.getIconHeight()) / 2));
		LayoutUtilities.setFixedHeight(iconHolder, ITEM_HEIGHT);
		iconHolder.setVisible(false);
		add(iconHolder, new TableLayoutConstraints(1, 0));
		// 290 + 8 + 4 = 302, the sum of the layout columns.
		LayoutUtilities.setFixedWidth(this, MAX_WIDTH + 12);
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// One component is reused for every row, so each state must be fully reset here, including
		// hiding the icon.
		String text = getCellText(value);
		holder.setText(text);
		if (isSelected) {
			iconHolder.setVisible(true);
			setOpaque(true);
			setBackground(new Color(0x5eace0));
		} else {
			iconHolder.setVisible(false);

			// Hover highlight applies only to unselected rows; selection colour takes priority.
			if (index == getHandler(list).getHoverIndex()) {
				setOpaque(true);
				setBackground(new Color(0x414a51));
			} else {
				// Non-opaque lets the list background show, clearing any hover background from a
				// previous row.
				setOpaque(false);
			}
		}
		return this;
	}
	
	/**
	 * Provides the list element title without tags
	 * 
	 * @param value The list element
	 * @return The title as a String
	 */
	public String getCellText(Object value) {
		// Values must implement EuListEntity; title markup tags are stripped before display.
		EuListEntity entity = (EuListEntity) value;
		return Utils.removeTags(entity.getTitle());
	}
	
	/**
	 * Returns the handler to be aware of the mouse movements. Installed by the caller. The goal is to 
	 * suppress the coupling between the handler and the visual of the cell renderer. Note that it is not a 
	 * singleton: each renderer instance has its own handler.
	 * @return handler
	 */
	public ListHoverMouseHandler getHandler(JList list) {
		// Created lazily on first call with that list; later calls return the same handler even
		// for a different list.
		if (handler == null) {
			handler = new ListHoverMouseHandler(list);
		}

		return handler;
	}
}
