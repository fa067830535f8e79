/*
 * Builds the tools popup menu. Each entry carries an ACTION name as its action command, and one
 * shared listener turns that name back into the enum and opens the matching help page, dialog,
 * frame or browser view. A static field keeps the most recently built menu for getInstance.
 * Export, print and in-text search depend on the open document: disableDefault turns all three
 * off, and setDefaultMenu turns some back on according to the protocol of the loaded page.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.exportDocument.ExportDocumentFileChooser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.feedback.FeedbackFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.print.PrintDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItem;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;
import com.elmerel.zensanex.util.Platform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

public class ToolsMenu extends EuPopupMenu {
	
	private EuMenuItem _documentExportMenuItem;
	private EuMenuItem _printBrowseMenuItem;
	private EuMenuItem _inTextSearchMenuItem; 
	private ActionListener menuListener;
	protected EuBrowser browser;
	
	/**
	 * Set by every constructor call, so getInstance returns the last menu built and only creates
	 * one when none exists yet.
	 */
	private static ToolsMenu _this;
	
	
	private enum ACTION {HELP, DICTIONARY, EXPORT, PRINT, PREFERENCES, TEXT_SEARCH, MY_DOCUMENTS, AUTHORS, FEEDBACK, IMAGE};
	
	public ToolsMenu() {
		super(165, 200);
		_this = this;
		// Must be assigned before the items below are created, because each ToolMenuItem registers
		// this listener in its own constructor.
		this.menuListener = new ToolsActionListener();
		
		// Built with the other EuMenuItem constructor and given neither this listener nor an
		// action command, so it never reaches ToolsActionListener.
		this.add(new EuMenuItem(true, 140));
		this.add(new ToolMenuItem(StringConstants.TOOLS_HELP, ACTION.HELP, true));
		this.add(new ToolMenuItem(StringConstants.TOOLS_DICTIONARY, ACTION.DICTIONARY, true));
		this.add(_documentExportMenuItem = new ToolMenuItem(StringConstants.TOOLS_DOCUMENT_EXPORT, ACTION.EXPORT, true));
		this.add(_printBrowseMenuItem = new ToolMenuItem(StringConstants.TOOLS_PRINT, ACTION.PRINT, true));
		this.add(new ToolMenuItem(StringConstants.TOOLS_PREFERENCES, ACTION.PREFERENCES, true));
		this.add(_inTextSearchMenuItem = new ToolMenuItem(StringConstants.TOOLS_IN_TEXT_SEARCH, ACTION.TEXT_SEARCH, true));
		this.add(new ToolMenuItem(StringConstants.TOOLS_MY_DOCUMENTS, ACTION.MY_DOCUMENTS, true));
		this.add(new ToolMenuItem(StringConstants.TOOLS_AUTHORS, ACTION.AUTHORS, true));
		this.add(new ToolMenuItem(StringConstants.TOOLS_FEEDBACK, ACTION.FEEDBACK, false));
	}
	
	public static ToolsMenu getInstance() {
		if (_this == null)
			_this = new ToolsMenu();
		return _this;
	}
	
	public void disableDefault() {
		_printBrowseMenuItem.setEnabled(false);
		_inTextSearchMenuItem.setEnabled(false);
		_documentExportMenuItem.setEnabled(false);
	}
	
	/**
	 * Only enables items and never disables them, so moving from an article to another page keeps
	 * export on unless disableDefault runs first. Example: "almanac" or "tfcp" enables text search
	 * and, off macOS, print, while export stays as it was; any other protocol or null changes
	 * nothing.
	 */
	public void setDefaultMenu(String protocol) {
		if (protocol != null) {
			if (protocol.equals("article")) {
				if (!Platform.isMacOS)
					_printBrowseMenuItem.setEnabled(true);
				_inTextSearchMenuItem.setEnabled(true);
				_documentExportMenuItem.setEnabled(true);
			} else if(protocol.equals("almanac") || protocol.equals("tfcp")) {
				if (!Platform.isMacOS)
					_printBrowseMenuItem.setEnabled(true);
				_inTextSearchMenuItem.setEnabled(true);
			}
		}
	}
	
	/**
	 * Inner class, so it reads the enclosing menu's menuListener; the enum name becomes the action
	 * command that ToolsActionListener parses back.
	 */
	class ToolMenuItem extends EuMenuItem {
		public ToolMenuItem(String txt, ACTION command, boolean drawLine) {
			super(txt, drawLine);
			addActionListener(menuListener);
			this.setActionCommand(command.toString());
		}
		
		public ToolMenuItem(ImageIcon menuImage) {
			
		}
	}
	
	class ToolsActionListener implements ActionListener {
		
		public void actionPerformed(ActionEvent event) {
			String actionCmd = event.getActionCommand();
			// Round-trips the name set in ToolMenuItem; a command that is not an ACTION constant
			// would make valueOf throw IllegalArgumentException.
			ACTION action = ACTION.valueOf(actionCmd);
			
			switch (action) {
			case HELP: MainBrowser.loadDocument("/help/help.html");
			break;
			
			case TEXT_SEARCH: ToolbarSearchBox.getInstance().setVisible(true, false);
			break;
			
			// Always exports from the article browser's EuBrowser, whatever panel is showing, and
			// the save dialog is parented to the application frame.
			case EXPORT : ExportDocumentFileChooser fc = new  ExportDocumentFileChooser((ArticleBrowser.getInstance().getEuBrowser()));
						fc.showSaveDialog(ApplicationFrame.getInstance());	
			break;
						
			case MY_DOCUMENTS: MyDocumentsPopupFrame.getInstance().setVisible(true);
			break;
			
			// Unlike export, print takes the URL of whichever browser panel is current.
			case PRINT: BrowserPanel browser = ContentPanel.getInstance().getCurrentBrowserPanel();
				String url = browser.getCurrentUrl();
				PrintDialog.openPrintDialog(url);
			break;
			
			// The dictionary frame is obtained as a bean from the Spring application context
			// instead of through a static accessor.
			case DICTIONARY:WebAppInitializer.applicationContext.getBean(DictionaryPopupFrame.class).display();
			break;
			
			case PREFERENCES: PreferencesFrame.display();
			break;
			
			case FEEDBACK: FeedbackFrame.display();
			break;
			
			case AUTHORS: MainBrowser.loadDocument("/author/"+ AbstractControlPanel.CARD_AUTHOR_BROWSE );
			break;
			
			default:
			break;
			}
		}
	}
}
