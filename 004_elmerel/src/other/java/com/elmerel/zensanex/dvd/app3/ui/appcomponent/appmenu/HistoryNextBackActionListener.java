/*
 * Moves through the shared history when a back or next button is pressed. It asks the history
 * manager for the neighbouring bookmark, and only when one comes back does it rebuild the history
 * panel at the new index and reload the browser. The manager is looked up on first use and cached
 * in the field. A null bookmark, or any other command, leaves everything unchanged.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.history.BookMark;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Category;

public class HistoryNextBackActionListener implements ActionListener {
	private static final Category _LOG = Category
			.getInstance(HistoryNextBackActionListener.class);

	private HistoryManager _historyManager = null;

	public void actionPerformed(ActionEvent event) {
		String action = event.getActionCommand();
		if (_LOG.isInfoEnabled()) {
			_LOG.info("HistoryNextBackActionListener.actionPerformed: " + action);
		}

		// init
		if (_historyManager == null)
			_historyManager = HistoryManager.instance();

		// handle action command
		BookMark bookmark = null;
		// Commands are compared case-sensitively; "next" matches the command HistoryNextMenuButton
		// sets.
		if (action.equals("back")) {
			bookmark = _historyManager.back();
		} else if (action.equals("next")) {
			bookmark = _historyManager.next();
		}
		if (bookmark != null) {
			// ** initialize history menu

			_historyManager.initHistoryPanel(_historyManager.getIndex());
			// The panel is rebuilt first so it reflects the index the back or next call moved to
			// before the page loads.
			_historyManager.browserLoadUrl();
		}
	}
}
