/*
 * Builds the Tools popup menu and dispatches its items through one ToolsActionListener, which maps
 * each item's ACTION name back to the enum and opens the matching frame, dialog or MainBrowser
 * document. Three items, print, in-text search and export, depend on the document shown: callers
 * reset them with disableDefault and re-enable them with setDefaultMenu according to the
 * document's protocol. The most recently built instance is published through the static
 * getInstance.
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
import com.elmerel.zensanex.util.Platform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * Menu popup bar of the application menu : Tools
 */
public class ToolsMenu extends EuPopupMenu {
	private EuMenuItem _documentExportMenuItem;
	private EuMenuItem _printBrowseMenuItem;
	private EuMenuItem _inTextSearchMenuItem;
	private ActionListener menuListener;
	protected EuBrowser browser = null;
	/**
	 * Set by the constructor; getInstance returns null until a ToolsMenu has been built, and the
	 * last one built after that.
	 */
	private static ToolsMenu _this;

	private enum ACTION {
		HELP, DICTIONARY, EXPORT, PRINT, PREFERENCES, TEXT_SEARCH, MY_DOCUMENTS, AUTHORS, FEEDBACK, IMAGE
	};

	public ToolsMenu() {
		super(165, 200);
		_this = this;
		// Created before the items because each ToolMenuItem registers it in its constructor.
		menuListener = new ToolsActionListener();
		add(new EuMenuItem(true, 140));
		add(new ToolMenuItem(StringConstants.TOOLS_HELP, ACTION.HELP, true));
		add(new ToolMenuItem(StringConstants.TOOLS_DICTIONARY, ACTION.DICTIONARY, true));
		// The assignment inside add keeps references to the three document-dependent items so
		// disableDefault and setDefaultMenu can toggle them.
		add(_documentExportMenuItem = new ToolMenuItem(StringConstants.TOOLS_DOCUMENT_EXPORT, ACTION.EXPORT, true));
		add(_printBrowseMenuItem = new ToolMenuItem(StringConstants.TOOLS_PRINT, ACTION.PRINT, true));
		add(new ToolMenuItem(StringConstants.TOOLS_PREFERENCES, ACTION.PREFERENCES, true));
		add(_inTextSearchMenuItem = new ToolMenuItem(StringConstants.TOOLS_IN_TEXT_SEARCH, ACTION.TEXT_SEARCH, true));
		add(new ToolMenuItem(StringConstants.TOOLS_MY_DOCUMENTS, ACTION.MY_DOCUMENTS, true));
		add(new ToolMenuItem(StringConstants.TOOLS_AUTHORS, ACTION.AUTHORS, true));
		add(new ToolMenuItem(StringConstants.TOOLS_FEEDBACK, ACTION.FEEDBACK, false));
	}

	public static ToolsMenu getInstance() {
		return _this;
	}

	/**
	 * These Menu Items do not have, by default, any link to any browser. They are activated when user launches an Article/Almanak/Tfcp document
	 */
	public void disableDefault() {
		_printBrowseMenuItem.setEnabled(false);
		_inTextSearchMenuItem.setEnabled(false);
		_documentExportMenuItem.setEnabled(false);
	}

	/**
	 * Active ToolsMenu Item if there is a link to the document
	 *
	 */
	public void setDefaultMenu(String protocol) {
		// setDefaultMenu only ever enables items; an unknown protocol or null leaves the current
		// state, so calling disableDefault first is what resets it. Example: "article" enables all
		// three (print only off macOS), while "almanac" or "tfcp" enable print and text search but
		// not export.
		if (protocol != null) {
			if (protocol.equals("article")) {
				if (!Platform.isMacOS) _printBrowseMenuItem.setEnabled(true);
				_inTextSearchMenuItem.setEnabled(true);
				_documentExportMenuItem.setEnabled(true);
			} else if (protocol.equals("almanac") || protocol.equals("tfcp")) {
				if (!Platform.isMacOS) _printBrowseMenuItem.setEnabled(true);
				_inTextSearchMenuItem.setEnabled(true);
			}
		}
	}

	/**
	 * JComponent for menu items
	 */
	class ToolMenuItem extends EuMenuItem {
		public ToolMenuItem(String txt, ACTION command, boolean drawLine) {
			super(txt, drawLine);
			addActionListener(menuListener);
			this.setActionCommand(command.toString());
		}

		public ToolMenuItem(ImageIcon menuImage) {}
	}

	/**
	 * Manage the action for clicking on the tools options
	 */
	class ToolsActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			String actionCmd = event.getActionCommand();
			// valueOf throws IllegalArgumentException for a command that is not an ACTION name, so
			// every item's command has to come from the enum.
			ACTION action = ACTION.valueOf(actionCmd);
			switch (action) {
				case HELP:
					MainBrowser.loadDocument("/help/help.html");
					break;
				case TEXT_SEARCH:
					ToolbarSearchBox.getInstance().setVisible(true, false);
					break;
				case EXPORT:
					// Export always reads from ArticleBrowser, matching setDefaultMenu, which
					// enables export only for the article protocol.
					ExportDocumentFileChooser fc = new ExportDocumentFileChooser(ArticleBrowser.getInstance().getEuBrowser());
					fc.showSaveDialog(ApplicationFrame.getInstance());
					break;
				case MY_DOCUMENTS:
					MyDocumentsPopupFrame.getInstance().setVisible(true);
					break;
				case PRINT:
					// Print uses whichever browser panel ContentPanel reports as current and
					// passes that panel's current URL to PrintDialog.
					BrowserPanel browser = ContentPanel.getInstance().getCurrentBrowserPanel();
					String url = browser.getCurrentUrl();
					PrintDialog.openPrintDialog(url);
					break;
				case DICTIONARY:
					DictionaryPopupFrame.display();
					break;
				case PREFERENCES:
					PreferencesFrame.display();
					break;
				case FEEDBACK:
					FeedbackFrame.display();
					break;
				case AUTHORS:
					MainBrowser.loadDocument("/author/" + AbstractControlPanel.CARD_AUTHOR_BROWSE);
					break;
				case IMAGE:
					break;
				default:
					break;
			}
		}
	}
}
