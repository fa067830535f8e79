/*
 * Builds a scrollable popup listing the browsing history kept by the shared history manager, one
 * item per bookmark in list order, and turns a click on an item into a jump to that history entry.
 * The constructor caps the popup size before filling it. Each item gets a listener that holds its
 * own list position. On press, that listener hides the popup, moves the manager's index to that
 * position, refreshes the history panel and reloads the browser.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.exceptions.URIException;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollablePopup;
import com.elmerel.zensanex.dvd.app3.ui.history.BookMark;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.util.Protocols;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ImageIcon;

import org.apache.log4j.Category;

/**
 * Popup menu for the History.
 */
public class HistoryMenu extends EuScrollablePopup {

    private HistoryManager _historyManager;
    /**
     * Outer-instance reference that the item listener uses to hide this popup.
     */
    private HistoryMenu _this = this;
    private static final Category _LOG = Category.getInstance(HistoryMenu.class);

    public HistoryMenu() {
        setMaxSize(200, 300);
        setContent();
     }

    private void setContent() {
        if (_historyManager == null) {
            _historyManager = HistoryManager.instance();
        }

        List<BookMark> historyList = _historyManager.getHistoryList();

        int index = 0;
        for (BookMark historyItem : historyList) {
            UriHelper uriHelper = null;
            String url = historyItem.getUrl();
            try {
                uriHelper = new UriHelper(url);
            } catch (URIException urie) {
                _LOG.error(urie.toString(), urie);
            }
            String protocol = (uriHelper != null) ? uriHelper.getProtocol() : null;
            String name = historyItem.getDesc();
            ImageIcon icon = (uriHelper != null) ? Protocols.getProtocolIcon(protocol) : null;
            HistoryMenuItem menuItem;
            // Every item but the last is built with the no-argument constructor; the last one is
            // built with false.
            if (index < (historyList.size() - 1)) {
                menuItem = new HistoryMenuItem();
            } else {
                menuItem = new HistoryMenuItem(false);
            }
            menuItem.setText(name);
            menuItem.setIcon(icon);
            // Highlights the entry at the manager's current index; with index 2, the third item
            // gets the whitesmoke background.
            if (index == _historyManager.getIndex()) {
                menuItem.setBackground(Constants.COLOR_WHITESMOKE);
            }
            addItem(menuItem);
            // Passing the loop index ties each listener to its item's position in the history
            // list.
            menuItem.addMouseListener(new HistoryMenuListener(index));
            index++;
        }
    }

    class HistoryMenuListener extends MouseAdapter {

        private int index;


        public HistoryMenuListener(int index) {
            this.index = index;
        }

        public void mousePressed(MouseEvent e) {

            // The popup is hidden before the index changes and the browser starts loading.
            _this.setVisible(false);
            _historyManager.setIndex(index);
            _historyManager.initHistoryPanel(index);
            _historyManager.browserLoadUrl();
        }
    }
}
