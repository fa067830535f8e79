/*
 * Builds a test menu of five items that share one TempActionListener. Each item's command string
 * is what the listener compares against, so renaming one side without the other leaves that item
 * inert.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class TempMenu extends JMenu {

	TempMenu(String title) {
		super(title);
		// One listener instance serves every item, since it keeps no state and dispatches on the
		// command alone.
		TempActionListener listener = new TempActionListener();

		JMenuItem showSourceCode = new JMenuItem("Show source");
		showSourceCode.addActionListener(listener);
		showSourceCode.setActionCommand("show.source");
		add(showSourceCode);
		
		JMenuItem testDotHtml = new JMenuItem("Show test.html page");
		testDotHtml.addActionListener(listener);
		testDotHtml.setActionCommand("test.html");
		add(testDotHtml);
		
		JMenuItem showMainBrowser = new JMenuItem("Show main browser");
		showMainBrowser.addActionListener(listener);
		showMainBrowser.setActionCommand("show_main_browser");
		add(showMainBrowser);
		
		JMenuItem showArticleBrowser = new JMenuItem("Show article browser");
		showArticleBrowser.addActionListener(listener);
		showArticleBrowser.setActionCommand("show_article_browser");
		add(showArticleBrowser);
		
		JMenuItem showThematicBrowser = new JMenuItem("Show thematic browser");
		showThematicBrowser.addActionListener(listener);
		showThematicBrowser.setActionCommand("show_thematic_browser");
		add(showThematicBrowser);

	}
	

}
