/*
 * Builds the Help menu with a help item and, after a separator, an about item, both routed through
 * AboutActionListener.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class AboutMenu extends JMenu {

	private static final long serialVersionUID = 7416087182691091598L;

	AboutMenu(String title, ApplicationFrame appFrame) {
		super(title);
		init();
		// The instance is kept only through AboutBox's static reference, which showDialog needs
		// when the about item fires.
		new AboutBox(appFrame);
	}

	private void init() {
		JMenuItem help = new JMenuItem(StringConstants.HELP);
		help.addActionListener(new AboutActionListener());
		help.setActionCommand(AboutActionListener.SHOW_HELP);
		add(help);
		addSeparator();
		JMenuItem about = new JMenuItem(StringConstants.ABOUT);
		about.addActionListener(new AboutActionListener());
		about.setActionCommand(AboutActionListener.SHOW_ABOUT);
		add(about);
	}

}
