/*
 * Sends search menu clicks to a browser according to the event's action command. The expert and
 * alphabetical commands load an address into the main browser. The thematic command loads the
 * thematic browser instead. The chronology command shows the chronology browser without passing an
 * address. One listener type serves every search item because only the command string decides the
 * branch.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ChronologyBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SearchActionListener implements ActionListener {
	public static final String GOTO_SEARCH_EXPERT = "goto_search_expert";
	public static final String GOTO_SEARCH_ALPHA = "goto_search_alpha";
	public static final String GOTO_SEARCH_THEMATICS_2 = "goto_discover_thematics2";
	public static final String GOTO_SEARCH_CHRONO = "goto_chrono";

	public void actionPerformed(ActionEvent event) {
		String actionCmd = event.getActionCommand();
		// Matching ignores case, so "GOTO_CHRONO" still reaches the chronology branch; a command
		// matching none of the four does nothing and logs nothing.
		if (actionCmd.equalsIgnoreCase(GOTO_SEARCH_EXPERT)) {
			MainBrowser.loadDocument("expertsearch://" + AbstractControlPanel.CARD_EXPERT_SEARCH);
		} else if (actionCmd.equalsIgnoreCase(GOTO_SEARCH_CHRONO)) {
			ChronologyBrowser.showDocument();
		} else if (actionCmd.equalsIgnoreCase(GOTO_SEARCH_ALPHA)) {
			MainBrowser.loadDocument("alpha://" + AbstractControlPanel.CARD_ALPHA_BROWSE);
		} else if (actionCmd.equalsIgnoreCase(GOTO_SEARCH_THEMATICS_2)) {
			ThematicBrowser.loadDocument("thematic2://" + AbstractControlPanel.CARD_BLANK);
		}

	}
}
