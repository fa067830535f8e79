/*
 * Toolbar button, created with the path MenuBar/themes.png and a T key mnemonic, that opens the
 * thematic home page in the thematic browser when it is pressed. This is the same target as the
 * thematic entry of the search menu.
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
			public void actionPerformed(ActionEvent e) {
            	ThematicBrowser.loadDocument("/thematichome/"+ AbstractControlPanel.CARD_BLANK);
            }   
        });	
	}
}
