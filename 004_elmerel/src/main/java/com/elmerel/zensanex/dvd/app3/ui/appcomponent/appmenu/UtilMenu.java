/*
 * Builds the tools popup menu of eight items, each with its own listener instance and an action
 * command that tells that listener which tool to open. Item order here is the order shown in the
 * menu. The print, in-text search and export items are kept in fields so the current page's
 * protocol can switch them on and off. setDefaultMenu only ever enables items, so returning to a
 * blank state needs disableDefault first.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItem;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;

public class UtilMenu extends EuPopupMenu {
	private EuMenuItem _documentExportMenuItem;
	private EuMenuItem _printBrowseMenuItem;
	private EuMenuItem _inTextSearchMenuItem;
	private EuMenuItem _seeMyDocumentsMenuItem;

	public UtilMenu() {
		init();

	}

	/**
	 * initialize menu list.
	 */
	private void init() {
		// ****** HELP
		EuMenuItem helpMenuItem = new EuMenuItem(StringConstants.TOOLS_HELP);
		// A fresh listener per item costs nothing because the listener keeps no state; the action
		// command set next is what picks its branch.
		helpMenuItem.addActionListener(new UtilActionListener());
		helpMenuItem.setActionCommand(UtilActionListener.GOTO_UTILS_HELP);
		this.add(helpMenuItem);

		// ****** DICTIONNARY
		EuMenuItem dictionaryMenuItem = new EuMenuItem(
				StringConstants.TOOLS_DICTIONARY);
		dictionaryMenuItem.addActionListener(new UtilActionListener());
		dictionaryMenuItem
				.setActionCommand(UtilActionListener.GOTO_UTILS_DICTIONARY);
		this.add(dictionaryMenuItem);

		// *** DOCUMENT EXPORT
		_documentExportMenuItem = new EuMenuItem(
				StringConstants.TOOLS_DOCUMENT_EXPORT);
		_documentExportMenuItem.addActionListener(new UtilActionListener());
		_documentExportMenuItem
				.setActionCommand(UtilActionListener.GOTO_DOCUMENT_EXPORT);
		this.add(_documentExportMenuItem);

		// ****** PRINT FUNCTION
		_printBrowseMenuItem = new EuMenuItem(StringConstants.TOOLS_PRINT);
		_printBrowseMenuItem.addActionListener(new UtilActionListener());
		_printBrowseMenuItem
				.setActionCommand(UtilActionListener.GOTO_UTILS_PRINT);
		this.add(_printBrowseMenuItem);

		// ****** PREFERENCES
		EuMenuItem prefs = new EuMenuItem(StringConstants.TOOLS_PREFERENCES);
		prefs.addActionListener(new UtilActionListener());
		prefs.setActionCommand(UtilActionListener.GOTO_UTILS_PREFERENCES);
		this.add(prefs);

		// ****** IN TEXT SEARCH
		_inTextSearchMenuItem = new EuMenuItem(
				StringConstants.TOOLS_IN_TEXT_SEARCH);
		_inTextSearchMenuItem.addActionListener(new UtilActionListener());
		_inTextSearchMenuItem
				.setActionCommand(UtilActionListener.GOTO_UTILS_IN_TEXT_SEARCH);
		this.add(_inTextSearchMenuItem);

		// ****** MY DOCUMENTS
		_seeMyDocumentsMenuItem = new EuMenuItem(
				StringConstants.TOOLS_MY_DOCUMENTS);
		_seeMyDocumentsMenuItem.addActionListener(new UtilActionListener());
		_seeMyDocumentsMenuItem
				.setActionCommand(UtilActionListener.GOTO_MY_DOCUMENTS_SEE);
		this.add(_seeMyDocumentsMenuItem);

		// ** FEEDBACK
		EuMenuItem feedbackMenuItem = new EuMenuItem(
				StringConstants.TOOLS_FEEDBACK, false);
		feedbackMenuItem.addActionListener(new UtilActionListener());
		feedbackMenuItem
				.setActionCommand(UtilActionListener.GOTO_MY_DOCUMENTS_YOU_US);
		this.add(feedbackMenuItem);
	}

	/**
	 * Turns off just the three page-dependent items; help, dictionary, preferences, my documents
	 * and feedback keep their state.
	 */
	public void disableDefault() {
		_printBrowseMenuItem.setEnabled(false);
		_inTextSearchMenuItem.setEnabled(false);
		_documentExportMenuItem.setEnabled(false);
	}

	/**
	 * "article" enables print, in-text search and export; "almanac" or "tfcp" enables print and
	 * in-text search and leaves export as it was. A null or any other protocol changes nothing.
	 * Matching here is case-sensitive, unlike the listeners' command matching.
	 */
	public void setDefaultMenu(String protocol) {
		if (protocol == null)
			return;

		if (protocol.equals("article")) {
			_printBrowseMenuItem.setEnabled(true);
			_inTextSearchMenuItem.setEnabled(true);
			_documentExportMenuItem.setEnabled(true);
		} else if (protocol.equals("almanac") || protocol.equals("tfcp")) {
			_printBrowseMenuItem.setEnabled(true);
			_inTextSearchMenuItem.setEnabled(true);
		}
	}
}
