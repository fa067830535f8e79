/*
 * Builds the menu-bar button with the homepage.png image and mnemonic A; a click loads the home/
 * document, with the blank card name appended, into MainBrowser and then shows the blank
 * control-panel card.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class HomeMenuButton extends EuButton {
	public HomeMenuButton() {
		super("MenuBar/homepage.png");
		this.setMnemonic(KeyEvent.VK_A);
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				MainBrowser.loadDocument("home/" + AbstractControlPanel.CARD_BLANK);
				MainBrowser.showDocument(AbstractControlPanel.CARD_BLANK);
			}
		});
	}
}
