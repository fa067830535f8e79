package com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollbarUI;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.components.ComboPopupTop;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Popup list of the skinned combo boxes: a skinned top strip over a white list whose vertical
 * scroll bar uses the application's scroll bar look.
 */
public class EuComboPopup extends BasicComboPopup {

	private ComboPopupTop top;

	public EuComboPopup(JComboBox combo) {
		super(combo);
		// The strip is built with the popup so show can rebuild its skin later.
		top = new ComboPopupTop(this);
		// The strip is as high as its skin; the list fills the rest of the popup.
		LayoutUtilities.setFixedHeight(top,
				EuImage.getImage("eucomponent/comboboxlist/combobox-list-top-center.png").getIconHeight());
		// Index 0 puts the strip above the scroller that BasicComboPopup adds itself.
		add(top, 0);
	}

	@Override
	protected JScrollPane createScroller() {
		// No horizontal bar: long items are cut off rather than scrolled sideways.
		JScrollPane sp = new JScrollPane(list, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		sp.setOpaque(false);
		// The viewport paints the white behind the list, since the pane itself is transparent.
		sp.getViewport().setBackground(Color.white);
		sp.setBorder(null);
		sp.getVerticalScrollBar().setUI(new EuScrollbarUI());
		return sp;
	}

	/**
	 * The top strip's skin is sized on the popup, so it is rebuilt each time the popup has opened
	 * at its new size.
	 */
	@Override
	public void show() {
		super.show();
		top.createBackgroundBuffer();
		top.repaint();
	}
}
