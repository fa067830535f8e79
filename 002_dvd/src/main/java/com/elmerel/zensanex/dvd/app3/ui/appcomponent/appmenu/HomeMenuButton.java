/*
 * Builds the menu-bar home button, which picks a small or regular icon from the frame type. A
 * click, or its A mnemonic, loads the blank home card into the main browser panel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class HomeMenuButton extends EuButton {

	public HomeMenuButton() {
		super(getHomeIcon());
		setMnemonic(KeyEvent.VK_A);
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// This path has no leading slash, unlike the help and search paths.
				MainBrowserPanel.loadDocument("home/" + AbstractControlPanel.CARD_BLANK);
			}
		});
	}

	private static String getHomeIcon() {
		if (AppFrameManager.getFrameType() == AppFrameManager.FrameType.SMALL) {
			return "MenuBar/homepage-small.png";
		}
		return "MenuBar/homepage.png";
	}
}
