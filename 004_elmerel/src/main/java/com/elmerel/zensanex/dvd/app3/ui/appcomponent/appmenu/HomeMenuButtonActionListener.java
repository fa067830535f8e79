package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class HomeMenuButtonActionListener implements ActionListener {

	/**
	 * Always loads the home URL with the blank card, and keeps no history state of its own.
	 */
	public void actionPerformed(ActionEvent event) {
		// open url
		MainBrowser.loadDocument("home://" + AbstractControlPanel.CARD_BLANK);
	}

}
