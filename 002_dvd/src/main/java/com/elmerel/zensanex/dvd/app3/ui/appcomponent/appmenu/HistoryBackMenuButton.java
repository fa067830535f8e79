/*
 * Builds a menu button with action command "back" and a left-arrow mnemonic; each press goes to
 * its own HistoryNextBackActionListener.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.KeyEvent;

/**
 * Bouton Historique
 */
public class HistoryBackMenuButton extends EuButton {
	
   HistoryBackMenuButton() {
		setActionCommand("back");
		setMnemonic(KeyEvent.VK_LEFT);
		addActionListener(new HistoryNextBackActionListener());
	}
}
