/*
 * Handles clicks from the menu bar's items. It parses each action command back into a MENU_ACTION
 * and switches on it. The cases open the about dialog, load the help page, quit, or, for debug
 * items, flip cards in the content panel and the tabbed browser panel. COPY, PASTE and SELECT_ALL
 * reach the default branch and do nothing here; copy and paste are handled by the editor Actions
 * attached to those items.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TabbedBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.help.HelpFrame;
import com.elmerel.zensanex.util.EuClipboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FrameMenuListener implements ActionListener {

	protected EuBrowser browser;

	private EuClipboard _euClipboard;

	public FrameMenuListener() {
		_euClipboard = EuClipboard.getInstance();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String actionCmd = e.getActionCommand();

		// valueOf throws IllegalArgumentException for any command that is not exactly a constant
		// name, so every source must set its command to the enum name.
		FrameMenuBar.MENU_ACTION action = FrameMenuBar.MENU_ACTION.valueOf(actionCmd);

		switch (action) {

		case ABOUT:
			AboutBox.showDialog();
			break;
		case HELP:
			HelpFrame.loadHelp("/docroot/help/help.html");
			
			break;

		case QUIT:
			// Disposes the main frame before ending the JVM with status 0.
			ApplicationFrame.getInstance().dispose();
			System.exit(0);
			break;

		// for testing browser switching only
		case DEBUG_SHOW_MAIN:
			ContentPanel.getInstance().showCard(ContentPanel.BROWSER.MAIN);
			break;
		case DEBUG_SHOW_ARTICLE:
			// The article view needs the outer card switched and the tabbed panel set to its
			// article card.
			ContentPanel.getInstance().showCard(ContentPanel.BROWSER.ARTICLE);
			TabbedBrowserPanel.getInstance().showCard(ContentPanel.BROWSER.ARTICLE);
			break;
		case DEBUG_SHOW_THEMATIC:
			ContentPanel.getInstance().showCard(ContentPanel.BROWSER.THEMATIC);
			break;
		case DEBUG_SHOW_TAB:
			ContentPanel.getInstance().showCard(ContentPanel.BROWSER.TAB);
			break;
		case DEBUG_SHOW_RESULT:
			// Result and complement live inside the tabbed card, so the outer panel shows TAB
			// first and then the inner panel picks its card.
			ContentPanel.getInstance().showCard(ContentPanel.BROWSER.TAB);
			TabbedBrowserPanel.getInstance().showCard(ContentPanel.BROWSER.RESULTANT);
			break;
		case DEBUG_SHOW_COMPLEMENT:
			ContentPanel.getInstance().showCard(ContentPanel.BROWSER.TAB);
			TabbedBrowserPanel.getInstance().showCard(ContentPanel.BROWSER.COMPLEMENT);
			break;
		default:
			break;
		}

	}

}
