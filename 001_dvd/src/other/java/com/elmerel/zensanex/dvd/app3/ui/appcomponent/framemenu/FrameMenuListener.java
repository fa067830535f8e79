/*
 * Handles menu selections by converting each item's action command back to a
 * FrameMenuBar.MENU_ACTION. Depending on that value, it shows the about dialog or the help page,
 * runs copy, paste or select-all on the browser of the panel currently shown, quits, or switches
 * the card shown in the content panel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.help.HelpFrame;
import com.elmerel.zensanex.util.EuClipboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to menu item events.
 *
 */
public class FrameMenuListener implements ActionListener {

	/**
	 * Holds the browser used by the last copy, paste or select-all; each of these actions replaces
	 * it.
	 */
	protected EuBrowser browser;
	private EuClipboard _euClipboard = EuClipboard.getInstance();
	
	/**
	 * Called when a MenuItem is selected.
	 *  
	 */
	public void actionPerformed(ActionEvent e) {
		
		String actionCmd = e.getActionCommand();
		
		// valueOf throws IllegalArgumentException for a command that is not an enum name, so this
		// listener should only be attached to items whose command was set from MENU_ACTION.
		FrameMenuBar.MENU_ACTION action = FrameMenuBar.MENU_ACTION.valueOf(actionCmd);
		
		ContentPanel cp;
		
		switch(action) {
		
			case ABOUT:
				AboutBox.showDialog();	
				break;
		
			case HELP:
				HelpFrame.loadHelp("/docroot/help/help.html");
				break;
						
			case COPY:
				cp = ContentPanel.getInstance();
				browser = cp.getCurrentBrowserPanel().getEuBrowser();
				browser.clipboardCopy();
				break;
				
			case PASTE:
				cp = ContentPanel.getInstance();
				browser = cp.getCurrentBrowserPanel().getEuBrowser();
				browser.clipboardPaste();
				break;
				
			case SELECT_ALL:
				cp = ContentPanel.getInstance();
				browser = cp.getCurrentBrowserPanel().getEuBrowser();
				browser.selectAll();
				break;
				
			case QUIT:
				// The frame is disposed before the JVM stops with status 0.
				ApplicationFrame.getInstance().dispose();
				System.exit(0);
				break;
				
			case DEBUG_SHOW_MAIN:
				ContentPanel.getInstance().showCard(ContentPanel.BROWSER.MAIN);
				break;		
				
			case DEBUG_SHOW_ARTICLE:
				ContentPanel.getInstance().showCard(ContentPanel.BROWSER.ARTICLE);
				break;
				
			case DEBUG_SHOW_THEMATIC:
				ContentPanel.getInstance().showCard(ContentPanel.BROWSER.THEMATIC);
				break;
			
			case DEBUG_SHOW_CHRONO:
				ContentPanel.getInstance().showCard(ContentPanel.BROWSER.CHRONO);
				break;
		}
	}
}
