/*
 * Builds the application's menu bar with File, Edit and Help menus, plus a test menu when the
 * debug system property is exactly "true". Each item carries a MENU_ACTION name as its action
 * command and reports to one shared FrameMenuListener, which turns that name back into the enum
 * and acts on it. The constructor also creates the AboutBox, so its static showDialog has an
 * instance to show.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;

public class FrameMenuBar extends JMenuBar {

	/**
	 * One listener instance is shared by every item this bar creates.
	 */
	private FrameMenuListener _appMenuListener = new FrameMenuListener();
	
	public enum MENU_ACTION {			
		ABOUT,
		HELP,
		COPY,
		PASTE,
		SELECT_ALL,
		QUIT,
		DEBUG_SHOW_MAIN,
		DEBUG_SHOW_ARTICLE,
		DEBUG_SHOW_THEMATIC,
		DEBUG_SHOW_CHRONO
	}
	
		
	public FrameMenuBar(ApplicationFrame appFrame) {
		
		// The reference is not kept here; AboutBox stores the instance in its own static field.
		new AboutBox(appFrame);
		
		AppJMenu fileMenu = new AppJMenu(
			StringConstants.FILE, 
			KeyEvent.VK_F, 
			new AppJMenuItem[] 
			{ 
			    new AppJMenuItem(StringConstants.QUIT, MENU_ACTION.QUIT, 'Q')
			}
		);
		
		AppJMenu editMenu = new AppJMenu(
			StringConstants.EDIT, 
			KeyEvent.VK_E, 
			new AppJMenuItem[] 
			{
				new AppJMenuItem(StringConstants.COPY, MENU_ACTION.COPY, 'C', new DefaultEditorKit.CopyAction()),
				new AppJMenuItem(StringConstants.PASTE,MENU_ACTION.PASTE, 'V', new DefaultEditorKit.PasteAction()),
				new AppJMenuItem(StringConstants.SELECT_ALL,MENU_ACTION.SELECT_ALL, 'A')
			}
		);
		
		AppJMenu aboutMenu = new AppJMenu(
				StringConstants.HELP,
				null,
				new AppJMenuItem[]
				{
					new AppJMenuItem(StringConstants.HELP,MENU_ACTION.HELP),
					null,
					new AppJMenuItem(StringConstants.ABOUT,MENU_ACTION.ABOUT)
				}
				);
		
		add(fileMenu);
		add(editMenu);
		add(aboutMenu);
		
		// Debug menu.
		String debugProp = System.getProperty(Constants.PROP_DEBUG);
		// An unset debug property adds no menu; only the exact
		// string "true" adds the debug menu.
		if("true".equals(debugProp)) {
			AppJMenu tempMenu = new AppJMenu(
				StringConstants.TEMP, 
				null, 
				new AppJMenuItem[] 
				{				
				   new AppJMenuItem("Main Browser", MENU_ACTION.DEBUG_SHOW_MAIN),
				   new AppJMenuItem("Article Browser", MENU_ACTION.DEBUG_SHOW_ARTICLE),
				   new AppJMenuItem("Thematic Browser", MENU_ACTION.DEBUG_SHOW_THEMATIC),
				   new AppJMenuItem("Chrono Browser", MENU_ACTION.DEBUG_SHOW_CHRONO)
				}
			);
			
			tempMenu.getPopupMenu().setLightWeightPopupEnabled(false);
			add(tempMenu);
		}
		
		setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));				
	}
	
	/**
	 * Menu built from an array of items, in which a null entry becomes a separator and a null
	 * shortcut leaves the menu without a mnemonic.
	 */
	class AppJMenu extends JMenu {	
		public AppJMenu(String title, Integer shortcut, AppJMenuItem[] menuItems ) {			
			super(title);
	
			// Heavyweight popups let the menu draw over heavyweight components in the frame; a
			// lightweight popup would be drawn behind them.
			getPopupMenu().setLightWeightPopupEnabled(false);
			
			if(shortcut!=null){
				setMnemonic(shortcut.intValue());
			}
			
			for(AppJMenuItem menuItem : menuItems) {
				if(menuItem == null) {
					addSeparator();
				} else {
					add(menuItem);
				}
			}
		}
	}
	
	class AppJMenuItem extends JMenuItem {

		public AppJMenuItem(String txt, MENU_ACTION action) {
			// '-' is the value the full constructor treats as "no accelerator".
			this(txt, action, '-', null);
		}
		
		public AppJMenuItem(String txt, MENU_ACTION action, char keyStroke) {
			this(txt, action, keyStroke, null);
		}
		
		public AppJMenuItem(String txt, MENU_ACTION action, char keyStroke, Action menuAction) {
			
			super();
			
			if(menuAction!=null){
				// A supplied Action, such as the editor kit copy or paste action, is installed
				// first, so the text and action command set below replace the ones it brings.
				this.setAction(menuAction);
			}
			
			this.setText(txt);
			this.addActionListener(_appMenuListener);
			// The enum name, for example "SELECT_ALL", is what FrameMenuListener converts back
			// with valueOf.
			this.setActionCommand(action.toString());
			
			if(keyStroke != '-') {
				// The platform menu shortcut mask turns 'C' into Ctrl+C or Command+C, depending on
				// the system.
				this.setAccelerator(KeyStroke.getKeyStroke(keyStroke, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
			}
		}
		
		
	}
}
