/*
 * Handles the test menu commands, matched without regard to case: test.html loads a test page into
 * the main browser, and the three show commands switch the content panel's visible card to the
 * main, article or thematic browser; any other command is ignored.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TempActionListener implements ActionListener {
	/**
	 * Standard actionPerformed method
	 */
	public void actionPerformed(ActionEvent e) {

		String actionCmd = e.getActionCommand();
		if (actionCmd.equalsIgnoreCase("test.html")) {
			MainBrowser.loadDocument("default://blankControlPanel/test.html");
		}
		else if (actionCmd.equalsIgnoreCase("show_main_browser")) {
			ContentPanel.getInstance().showCard(ContentPanel.BROWSER.MAIN);
		}
		else if (actionCmd.equalsIgnoreCase("show_article_browser")) {
			ContentPanel.getInstance().showCard(ContentPanel.BROWSER.ARTICLE);
		}
		else if (actionCmd.equalsIgnoreCase("show_thematic_browser")) {
			ContentPanel.getInstance().showCard(ContentPanel.BROWSER.THEMATIC);
		}
	}
}
