/*
 * Builds the menu-bar button with the themes.png image and mnemonic T; a click loads the
 * /thematichome/ document, with the blank card appended, into ThematicBrowser and shows that
 * browser, the same steps as the thematic entry of SearchMenu.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class ThemesMenuButton extends EuButton {
	public ThemesMenuButton() {
		super("MenuBar/themes.png");
		this.setMnemonic(KeyEvent.VK_T);
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ThematicBrowser.loadDocument("/thematichome/" + AbstractControlPanel.CARD_BLANK);
				ThematicBrowser.getInstance();
				ThematicBrowser.showDocument();
			}
		});
	}
}
