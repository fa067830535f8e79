/*
 * Popup-menu UI delegate that gives menus a graphic border with inner padding and clears opacity
 * along the popup's containers, so areas the border leaves unpainted show through. installUI sets
 * up the border and forces a heavyweight popup, and getPopup then reaches that popup's panel and
 * root pane to make them non-opaque.
 */
package com.elmerel.zensanex.dvd;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.Popup;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

public class CustomPopupMenuUI extends BasicPopupMenuUI {

	public static ComponentUI createUI(JComponent c) {
		return new CustomPopupMenuUI();
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);

		EuGraphicBorder border = new EuGraphicBorder("eucomponent/rc",
				Color.white, Constants.COLOR_EU_PANEL_BORDER);
		
		popupMenu.setBorder(BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(4, 4, 4, 4)));
		popupMenu.setOpaque(false);
		popupMenu.setLightWeightPopupEnabled(false);
	}

	@Override
	public Popup getPopup(JPopupMenu popup, int x, int y) {
		Popup pp = super.getPopup(popup, x, y);
		
		// The casts expect the popup's parent to be a JPanel inside a JLayeredPane inside a
		// JRootPane; any other chain throws ClassCastException.
		JPanel panel = (JPanel) popup.getParent();
		JLayeredPane pane = (JLayeredPane) panel.getParent();
		JRootPane root = (JRootPane) pane.getParent();
		
		panel.setOpaque(false);
		root.setOpaque(false);
		
		return pp;
	}

}
