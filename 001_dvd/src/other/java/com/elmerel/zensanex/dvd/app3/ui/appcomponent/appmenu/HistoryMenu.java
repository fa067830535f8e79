/*
 * Scrollable popup, at most 200 by 300, listing the HistoryManager's bookmarks in list order. Each
 * entry shows the bookmark's description and the icon registered for its URL's protocol, and the
 * entry at the manager's current index is highlighted. Pressing an entry hides the popup, moves
 * the manager to that index, refreshes its history panel and loads the URL. The content is built
 * once in the constructor, so a new instance is needed to show later history changes.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollablePopup;
import com.elmerel.zensanex.dvd.app3.ui.history.BookMark;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ImageIcon;

public class HistoryMenu extends EuScrollablePopup {

    private HistoryMenu _this = this;
    private HistoryManager _historyManager;

    public HistoryMenu() {
        super();
        this.setMaxSize(200,300);
        this.setContent();
    }
    
    private void setContent() {
        if (_historyManager == null)
            _historyManager = HistoryManager.getInstance();
               
        List<BookMark> historyList = _historyManager.getHistoryList();
        
        int index = 0;
        for (BookMark historyItem : historyList) {
            String url = historyItem.getUrl();
            String protocol = Protocols.getProtocol(url);
            String name = historyItem.getDesc();
            // The icon is read straight from Protocols.get, so every protocol found in history
            // needs an entry there.
            ImageIcon icon = Protocols.get(protocol).icon;
            HistoryMenuItem menuItem;
            
            // Every entry but the last gets a bottom separator. With three bookmarks, for example,
            // entries 0 and 1 have one and entry 2 does not.
            if (index < historyList.size() - 1)
               menuItem = new HistoryMenuItem();
            else
               menuItem = new HistoryMenuItem(false);
            
            menuItem.setText(name);
            menuItem.setIcon(icon);
            
            if (index == _historyManager.getIndex())
               menuItem.setBackground(Constants.COLOR_EU_CURRENT_HISTORY_ITEM);
               
            this.addItem(menuItem);
            // Each listener keeps its own copy of index, so every item remembers its position in
            // the list.
            menuItem.addMouseListener( new HistoryMenuListener(index) );

            index++;
        }
    }
    
    class HistoryMenuListener extends MouseAdapter {
        private int index;
        
        public HistoryMenuListener (int index) {
            this.index = index;
        }
        
        @Override
        public void mousePressed(MouseEvent e) {
            // Hides the popup, then sets the manager's index before initHistoryPanel and
            // browserLoadUrl, neither of which is given a bookmark here.
            _this.setVisible(false);
            _historyManager.setIndex(index);
            _historyManager.initHistoryPanel(index);
            _historyManager.browserLoadUrl();            
        }
    }
}
