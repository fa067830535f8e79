/*
 * Renders each search-history entry as a fixed-size panel holding one white label, and picks the
 * panel's background from the row's selection and hover state. The hover row comes from a
 * ListHoverMouseHandler that getHandler creates once and caches. The owning panel registers that
 * same handler as the list's mouse and motion listener, which is what keeps its hover index
 * current. Text and icon come from getCellText and getCellIcon, which subclasses can override.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.search.history;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.ListHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabelUI;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class SearchHistoryListCellRenderer extends EuPanel implements ListCellRenderer {
	private ListHoverMouseHandler handler;

	protected EuLabel contentLabel = new EuLabel();

	private Color baseBackgroundColor = new Color(0x207BB8);
	private Color overBackgroundColor = new Color(0x155885);
	private Color clickBackgroundColor = new Color(0x5EACE0);

	public SearchHistoryListCellRenderer() {
		super();
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		contentLabel.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
		contentLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 12));
		contentLabel.setForeground(Color.WHITE);
		contentLabel.setUI(new EuLabelUI());

		// The 29 px height is the row height that SearchHistoryPanel multiplies by the item count
		// when it sizes the list.
		LayoutUtilities.setFixedSize(contentLabel, new Dimension(250, 29));
		LayoutUtilities.setFixedSize(this, new Dimension(265, 29));

		add(contentLabel);
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		// One panel instance is reused for every row, so icon, text, opacity and background are
		// all reset on each call to avoid carrying over state from the previous row.
		contentLabel.setIcon(getCellIcon(value));
		contentLabel.setText(getCellText(value));

		// Selection wins over hover, and hover wins over the base state.
		if (isSelected) {
			setOpaque(true);
			setBackground(clickBackgroundColor);
		} else if (index == getHandler(list).getHoverIndex()) {
			setOpaque(true);
			setBackground(overBackgroundColor);
		} else {
			// When not opaque, the base colour is set but not painted, so whatever lies behind the
			// cell shows through.
			setOpaque(false);
			setBackground(baseBackgroundColor);
		}

		return this;
	}

	/**
	 * Values are assumed to be Strings; any other type throws ClassCastException here.
	 */
	public String getCellText(Object object) {
		return (String) object;
	}

	public ImageIcon getCellIcon(Object object) {
		return null;
	}

	/**
	 * The handler is bound to the list given on the first call, and later calls return that same
	 * instance whatever list they pass.
	 */
	public ListHoverMouseHandler getHandler(JList list) {
		if (handler == null) {
			handler = new ListHoverMouseHandler(list);
		}
		return handler;
	}

}
