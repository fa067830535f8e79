/*
 * Builds the search popup menu of four items, expert, thematic, alphabetical and chronology, each
 * with its own SearchActionListener. Each item's action command names the search to open, and item
 * order here is the order shown. Labels come from StringConstants, while all routing lives in
 * SearchActionListener.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItem;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;

public class SearchMenu extends EuPopupMenu {

	SearchMenu() {
		init();
	}

	/**
	 * initialize menu list.
	 */
	private void init() {
		// ***** RECHERCHE AVANCÉE
		EuMenuItem expertSearchMenuItem = new EuMenuItem(StringConstants.SEARCH_EXPERT);
		expertSearchMenuItem.addActionListener(new SearchActionListener());
		expertSearchMenuItem.setActionCommand(SearchActionListener.GOTO_SEARCH_EXPERT);
		this.add(expertSearchMenuItem);

		// ****** RECHERCHE THEMATIQUE
		EuMenuItem thematicsBrowserMenuItem = new EuMenuItem(StringConstants.SEARCH_THEMATICS);
		thematicsBrowserMenuItem.addActionListener(new SearchActionListener());
		// This command sends the thematic item to the thematic browser rather than the main one.
		thematicsBrowserMenuItem.setActionCommand(SearchActionListener.GOTO_SEARCH_THEMATICS_2);
		this.add(thematicsBrowserMenuItem);

		// ****** RECHERCHE ALPHA
		EuMenuItem alphaBrowseMenuItem = new EuMenuItem(StringConstants.SEARCH_ALPHA);
		alphaBrowseMenuItem.addActionListener(new SearchActionListener());
		alphaBrowseMenuItem.setActionCommand(SearchActionListener.GOTO_SEARCH_ALPHA);
		this.add(alphaBrowseMenuItem);

		// ****** CHRONOLOGIE
		EuMenuItem chronoMenuItem = new EuMenuItem(StringConstants.SEARCH_CHRONO, false);
		chronoMenuItem.addActionListener(new SearchActionListener());
		chronoMenuItem.setActionCommand(SearchActionListener.GOTO_SEARCH_CHRONO);
		this.add(chronoMenuItem);
	}

}
