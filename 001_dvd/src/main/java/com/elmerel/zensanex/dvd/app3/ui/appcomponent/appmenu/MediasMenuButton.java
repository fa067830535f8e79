/*
 * Builds the menu-bar button with the medias.png image and mnemonic M; a click loads the
 * /mediabrowse/ document, with the blank control-panel card name appended, into MainBrowser and
 * then shows that same blank card.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class MediasMenuButton extends EuButton {
	public MediasMenuButton() {
		super("MenuBar/medias.png");
		this.setMnemonic(KeyEvent.VK_M);
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				MainBrowser.loadDocument("/mediabrowse/" + AbstractControlPanel.CARD_BLANK);
				MainBrowser.getInstance();
				MainBrowser.showDocument(AbstractControlPanel.CARD_BLANK);
			}
		});
	}
}
