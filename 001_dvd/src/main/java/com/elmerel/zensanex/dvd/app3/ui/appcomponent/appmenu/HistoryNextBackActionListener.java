/*
 * Turns a button's "back" or "next" action command into a step through the shared HistoryManager
 * history. When that step returns a bookmark, it asks the manager to load the current entry's URL.
 * The manager is fetched on the first event and reused for later ones.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.history.BookMark;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Category;

public class HistoryNextBackActionListener implements ActionListener {
    
    private static final Category _LOG = Category.getInstance(HistoryNextBackActionListener.class);

    private HistoryManager _historyManager = null;

    public void actionPerformed(ActionEvent event) {
        String action = event.getActionCommand();

        if(_LOG.isInfoEnabled()) {
            _LOG.info("HistoryNextBackActionListener.actionPerformed: " +  action);
        }

        if (_historyManager == null) _historyManager = HistoryManager.getInstance();

        BookMark bookmark = null;
        if ( action.equals("back")) {
            bookmark = _historyManager.back();
        } else if (action.equals("next")) {
            bookmark = _historyManager.next();
        }

        // Any command other than "back" or "next" leaves bookmark null, as does a null return from
        // back() or next(), and then nothing is loaded.
        if (bookmark != null) {
            _historyManager.browserLoadUrl();
        }
    }
}
