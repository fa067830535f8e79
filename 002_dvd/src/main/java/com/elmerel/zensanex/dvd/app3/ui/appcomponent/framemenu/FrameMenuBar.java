/*
 * Builds the window's menu bar with File, Edit and Help menus. A debug menu of browser-switching
 * items is added only when the debug system property equals "true". Every item uses one shared
 * FrameMenuListener and carries its MENU_ACTION constant name as its action command; the listener
 * turns that name back into the enum. Copy and Paste also carry a Swing editor Action that does
 * the clipboard work. Constructing the bar also constructs the AboutBox, which is what makes
 * AboutBox.showDialog usable.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import java.awt.Toolkit;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;

public class FrameMenuBar extends JMenuBar {
	private FrameMenuListener _appMenuListener;

	@SuppressWarnings("serial")
	public FrameMenuBar(ApplicationFrame appFrame) {
		// Must be assigned before any AppJMenuItem is created, because the item constructor
		// registers this listener.
		_appMenuListener = new FrameMenuListener();

		// for about dialog frame
		AboutBox aboutBox = new AboutBox(appFrame);
		// The char is boxed as its code, so 'F' gives mnemonic 70, which is the key code for F.
		AppJMenu fileMenu = new AppJMenu(StringConstants.FILE, new Integer('F'), new AppJMenuItem[] { //
				new AppJMenuItem(StringConstants.QUIT, MENU_ACTION.QUIT, 'Q') //
				});

		AppJMenu editMenu = new AppJMenu(StringConstants.EDIT, new Integer('E'), new AppJMenuItem[] { //
				new AppJMenuItem(StringConstants.COPY, MENU_ACTION.COPY, 'C', new DefaultEditorKit.CopyAction()), //
				new AppJMenuItem(StringConstants.PASTE, MENU_ACTION.PASTE, 'V', new DefaultEditorKit.PasteAction()), //
				new AppJMenuItem(StringConstants.SELECT_ALL, MENU_ACTION.SELECT_ALL, 'A'), //
				});

		// A null mnemonic skips setMnemonic, and the null array entry below becomes a separator.
		AppJMenu aboutMenu = new AppJMenu(StringConstants.HELP, null, new AppJMenuItem[] { //
				new AppJMenuItem(StringConstants.HELP, MENU_ACTION.HELP), //
						null, // for separator
						new AppJMenuItem(StringConstants.ABOUT, MENU_ACTION.ABOUT) //
				});

		add(fileMenu);
		add(editMenu);
		add(aboutMenu);

		// debug menu for browser type testing
		if ("true".equals(System.getProperty(Constants.PROP_DEBUG))) {
			AppJMenu tempMenu = new AppJMenu(StringConstants.TEMP, null, new AppJMenuItem[] { //
					new AppJMenuItem("Main Browser", MENU_ACTION.DEBUG_SHOW_MAIN), //
							new AppJMenuItem("Article Browser", MENU_ACTION.DEBUG_SHOW_ARTICLE), //
							new AppJMenuItem("Thematic Browser", MENU_ACTION.DEBUG_SHOW_THEMATIC), //
							new AppJMenuItem("Chrono Browser", MENU_ACTION.DEBUG_SHOW_CHRONO), //
							new AppJMenuItem("Tabbed Browser", MENU_ACTION.DEBUG_SHOW_TAB), //
							new AppJMenuItem("Result Browser", MENU_ACTION.DEBUG_SHOW_RESULT), //
							new AppJMenuItem("Complement Browser", MENU_ACTION.DEBUG_SHOW_COMPLEMENT), //

					});
			tempMenu.getPopupMenu().setLightWeightPopupEnabled(false);
			add(tempMenu);
		}

		this.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 12));

	}

	/**
	 * Constant names double as action command strings and are parsed back with valueOf in the
	 * listener, so renaming one changes what the listener receives.
	 */
	public enum MENU_ACTION {
		ABOUT, HELP, COPY, PASTE, SELECT_ALL, QUIT,
	
		DEBUG_SHOW_MAIN, DEBUG_SHOW_ARTICLE, DEBUG_SHOW_THEMATIC, DEBUG_SHOW_CHRONO, DEBUG_SHOW_TAB, DEBUG_SHOW_RESULT, DEBUG_SHOW_COMPLEMENT//
	}

	class AppJMenu extends JMenu {

		public AppJMenu(String title, Integer shortcut, AppJMenuItem[] menuItems) {
			super(title);
			// Forces a heavyweight popup so the menu can paint over heavyweight native components
			// in the window.
			getPopupMenu().setLightWeightPopupEnabled(false);
			if (shortcut != null)
				this.setMnemonic(shortcut);
			// A null entry in the array adds a separator instead of an item.
			for (AppJMenuItem menuItem : menuItems) {
				if (menuItem == null)
					this.addSeparator();
				else
					this.add(menuItem);
			}
		}

	}

	class AppJMenuItem extends JMenuItem {

		public AppJMenuItem(String txt, MENU_ACTION action) {
			// '-' marks "no accelerator" for the full constructor.
			this(txt, action, '-', null);
		}

		public AppJMenuItem(String txt, MENU_ACTION action, char keyStroke) {
			this(txt, action, keyStroke, null);
		}

		/**
		 * setAction runs first because it copies the Action's name and command into the item; the
		 * later setText and setActionCommand then override them. When an Action is given, clicking
		 * fires both that Action and the shared listener.
		 */
		public AppJMenuItem(String txt, MENU_ACTION action, char keyStroke, Action menuAction) {
			if (menuAction != null)
				this.setAction(menuAction);
			this.setText(txt);
			this.addActionListener(_appMenuListener);
			this.setActionCommand(action.toString());
			if (keyStroke != '-')
				this.setAccelerator(KeyStroke.getKeyStroke(keyStroke, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
		}

	}
}
