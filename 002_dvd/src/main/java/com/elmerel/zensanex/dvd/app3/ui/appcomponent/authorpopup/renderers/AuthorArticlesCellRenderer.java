package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.renderers;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.ListHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders a document row in the author's article list: the type icon in a 17-pixel column after a
 * 3-pixel margin, then the title, in a row 23 pixels high.
 */
public class AuthorArticlesCellRenderer extends EuPanel implements ListCellRenderer {

	private EuLabel label;
	private EuPanel icon;
	private ListHoverMouseHandler handler;
	/**
	 * The height of a result in the list.
	 */
	public static final int ITEM_HEIGHT = 23;

	/**
	 * Creates an instance of this class.
	 */
	public AuthorArticlesCellRenderer() {
		label = new EuLabel();
		icon = new EuPanel();
		setLayout(new TableLayout(new double[][] { { 3, 17, 5, TableLayout.FILL }, { ITEM_HEIGHT } }));

		
		label.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 14));
		label.setForeground(new Color(0x5D6569));
		
		label.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		add(icon, new TableLayoutConstraints(1, 0));
		add(label, new TableLayoutConstraints(3, 0));
	}

	/**
	 * Prepares the renderer.
	 * 
	 * @param list
	 *            the calling list.
	 * @param value
	 *            the value to get the data from.
	 * @param index
	 *            the index of the value in the list.
	 * @param isSelected
	 *            a flag indicating whether the list item is selected.
	 * @param cellHasFocus
	 *            a flag indicating whether the list item has focus.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Selected and hovered rows use white text and the "selected" variant of the type icon so
		// they show up on the coloured background.
		boolean isHoverOrSelected = false;
		String text = getCellText(value);
		
		label.setText(text);
		if (isSelected) {
			isHoverOrSelected = true;
			setOpaque(true);
			setBackground(new Color(0x5EACE0));
			label.setForeground(new Color(0xFFFFFF));
		} else {
			// The hover state comes from the shared handler, so it must be the same instance that
			// is registered on the list as a mouse listener.
			if (index == getHandler(list).getHoverIndex()) {
				isHoverOrSelected = true;
				setOpaque(true);
				label.setForeground(new Color(0xFFFFFF));
				setBackground(new Color(0xACBBC4));
			} else {
				label.setForeground(new Color(0x5D6569));
				// Unselected rows are transparent so the list background shows through; the
				// background colour is left as it was.
				setOpaque(false);
			}
		}
		
		this.icon.setBackgroundImage(getCellIcon(value, isHoverOrSelected), false);
		return this;
	}

	/**
	 * Retrieves the cell's text from the result.
	 * 
	 * @param o
	 *            the result.
	 * 
	 * @return the text to show in the list.
	 */
	public String getCellText(Object o) {
		
		EuListEntity t = (EuListEntity) o;
		// Titles can hold markup, which is stripped because the label shows plain text.
		return Utils.removeTags(t.getTitle());
	}

	/**
	 * Retrieves the cell's icon from the object.
	 * 
	 * @param o
	 *            the result in the list.
	 * 
	 * @return the result's ImageIcon.
	 */
	public ImageIcon getCellIcon(Object o, boolean selected) {
		String type = ((EuListEntity) o).getType();
		return selected ? DocTypes.getTypeSelectedIcon(type) : DocTypes.getTypeIcon(type);
	}

	/**
	 * Created on the first call and bound to that list; later calls return the same handler
	 * whatever list is passed in.
	 */
	public ListHoverMouseHandler getHandler(JList list) {
		if (handler == null) {
			handler = new ListHoverMouseHandler(list);
		}
		return handler;
	}
}
