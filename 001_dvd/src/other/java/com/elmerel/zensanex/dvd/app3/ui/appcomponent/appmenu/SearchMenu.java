/*
 * Shows a popup of search modes whose items share one SearchActionListener; each item stores its
 * ACTION name as its action command, and the listener turns it back into an ACTION with valueOf to
 * pick the browser to open. Alphabetic and advanced search load a MainBrowser document and show
 * the card of the same name, thematic search loads the thematic home into ThematicBrowser, and
 * chronology only shows ChronologyBrowser.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ChronologyBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItem;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item for the search options
 */
public class SearchMenu extends EuPopupMenu {
	private ActionListener _listener;

	private enum ACTION {
		EXPERT, ALPHA, THEMATIC, CHRONO
	}

	public SearchMenu() {
		super(174, 112);
		// Must be assigned before any SearchMenuItem is built, since each item registers this
		// listener in its constructor.
		_listener = new SearchActionListener();
		add(new EuMenuItem(true, 40));
		add(new SearchMenuItem("Recherche avanc\u00e9e", ACTION.EXPERT, true));
		add(new SearchMenuItem("Recherche th\u00e9matique", ACTION.THEMATIC, true));
		add(new SearchMenuItem("Recherche alphab\u00e9tique", ACTION.ALPHA, true));
		// Only the last item passes false for drawBorder.
		add(new SearchMenuItem("Chronologie", ACTION.CHRONO, false));
	}

	/**
	 * Item for the search options
	 */
	class SearchMenuItem extends EuMenuItem {
		public SearchMenuItem(String txt, ACTION action, boolean drawBorder) {
			super(txt, drawBorder);
			addActionListener(_listener);
			this.setActionCommand(action.toString());
		}
	}

	/**
	 * Manage the action for clicking on the search options
	 */
	class SearchActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			String actionCmd = event.getActionCommand();
			// The command has to match an ACTION constant name exactly; any other text makes
			// valueOf throw IllegalArgumentException.
			ACTION action = ACTION.valueOf(actionCmd);
			switch (action) {
				case CHRONO:
					ChronologyBrowser.showDocument();
					break;
				case ALPHA:
					MainBrowser.loadDocument("/alpha/" + AbstractControlPanel.CARD_ALPHA_BROWSE);
					MainBrowser.showDocument(AbstractControlPanel.CARD_ALPHA_BROWSE);
					break;
				case THEMATIC:
					ThematicBrowser.loadDocument("/thematichome/" + AbstractControlPanel.CARD_BLANK);
					ThematicBrowser.showDocument();
					break;
				case EXPERT:
					MainBrowser.loadDocument("/expertsearch/" + AbstractControlPanel.CARD_EXPERT_SEARCH);
					MainBrowser.showDocument(AbstractControlPanel.CARD_EXPERT_SEARCH);
					break;
				default:
					break;
			}
		}
	}
}
