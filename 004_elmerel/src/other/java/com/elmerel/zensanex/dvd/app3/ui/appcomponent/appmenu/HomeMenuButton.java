/*
 * Home menu button: its icon, an A-key mnemonic and a listener that loads the home page.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.KeyEvent;

public class HomeMenuButton extends EuButton {
	public HomeMenuButton() {
		super();
		this.setIcons("MenuBar/menu-accueil.png");
		this.setMnemonic(KeyEvent.VK_A); // ACCUEIL on clavier AzErTy
		this.addActionListener(new HomeMenuButtonActionListener());
	}

}
