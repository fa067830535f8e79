/*
 * List cell renderer for the related topics list: a single panel with one white label, fixed at
 * 312 by 23 pixels and reused for every row. Each call sets the label to the entity's title passed
 * through Utils.removeTags. It then picks one of three looks: selected, hovered (as tracked by a
 * ListHoverMouseHandler) or plain transparent.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.complementsidebar;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.ListHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class RelatedTopicsCellRenderer extends EuPanel implements ListCellRenderer {

	public static final int MAX_WIDTH = 312;
	public static final int ITEM_HEIGHT = 23;

	private EuLabel label = new EuLabel();

	private ListHoverMouseHandler handler;

	public RelatedTopicsCellRenderer() {
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		setOpaque(false);
		setLayout(new TableLayout(new double[][] { { MAX_WIDTH }, { ITEM_HEIGHT } }));
		label.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 15));
		label.setForeground(Color.WHITE);
		label.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
		add(label, new TableLayoutConstraints(0, 0));
		LayoutUtilities.setFixedWidth(this, MAX_WIDTH);
	}

	/**
	 * The checks run in order, so a selected row keeps the selection color even while hovered. The
	 * plain case only turns opacity off, so whatever background was set last is not painted.
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		String text = getCellText(value);
		label.setText(text);

		if (isSelected) {
			this.setOpaque(true);
			this.setBackground(new Color(0x5EACE0));
			label.setForeground(new Color(0xffffff));
		} else if (index == getHandler(list).getHoverIndex()) {
			this.setOpaque(true);
			label.setForeground(new Color(0xffffff));
			this.setBackground(new Color(0x414A51));
		} else {
			label.setForeground(Color.WHITE);
			this.setOpaque(false);
		}

		return this;
	}

	/**
	 * value must be an EuListEntity, otherwise the cast throws ClassCastException.
	 */
	public String getCellText(Object value) {
		EuListEntity entity = (EuListEntity) value;
		return Utils.removeTags(entity.getTitle());

	}

	/**
	 * The handler is created on the first call and bound to that list; later calls return the same
	 * handler whatever list is passed. RelatedTopicsPanel registers it as both the mouse and the
	 * motion listener, which is how hover indexes get tracked.
	 */
	public ListHoverMouseHandler getHandler(JList list) {
		if (handler == null) {
			handler = new ListHoverMouseHandler(list);
		}
		return handler;
	}
}
