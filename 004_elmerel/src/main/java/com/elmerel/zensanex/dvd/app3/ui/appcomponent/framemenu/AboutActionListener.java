/*
 * Handles the Help menu items: the about command shows the shared About dialog, and the help
 * command loads the help page into the main browser.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AboutActionListener implements ActionListener {

	public static final String SHOW_ABOUT = "show_about";
	public static final String SHOW_HELP = "show_help";

	public void actionPerformed(ActionEvent e) {

		String actionCmd = e.getActionCommand();
		if (actionCmd.equals(SHOW_ABOUT)) {
			// Needs an AboutBox to have been built first; AboutMenu's constructor does so.
			AboutBox.showDialog();
		}

		else if (actionCmd.equals(SHOW_HELP)) {
			MainBrowser.loadDocument("help://help/help.html");
		}
	}
}
