/*
 * Builds a menu button with action command "next" and a right-arrow mnemonic; each press goes to
 * its own HistoryNextBackActionListener.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.KeyEvent;

/**
 * Bouton Parcourir l'historique
 */
public class HistoryNextMenuButton extends EuButton {

	HistoryNextMenuButton() {
		setActionCommand("next");
		setMnemonic(KeyEvent.VK_RIGHT);
		addActionListener(new HistoryNextBackActionListener());
	}
}
