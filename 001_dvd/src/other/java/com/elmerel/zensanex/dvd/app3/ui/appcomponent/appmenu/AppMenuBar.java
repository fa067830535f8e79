/*
 * Lays out the top bar from left to right: a 275 px gap, a search box tied to the given
 * SearchControlPanel, then a row of menu buttons separated by fixed struts. The back and next
 * history buttons come from the caller; the themes, medias, home, search, discover, history and
 * tools buttons are built here. Search, discover and tools open popups created once, while the
 * history button builds a new HistoryMenu each time it opens. The history button starts disabled
 * and is switched on or off through enableHistory.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.SearchControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;

import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

public class AppMenuBar extends EuPanel {
    
    private HistoryMenuButton _historyMenuButton;
    private MenuSearchBox _menuSearchBox = null;
    
    public AppMenuBar ( HistoryBackMenuButton backButton, HistoryNextMenuButton nextButton,
                        SearchControlPanel searchControlPanel) {
        
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        
        _menuSearchBox = new MenuSearchBox(searchControlPanel);

        EuPanel menuBar = new EuPanel();
        menuBar.setLayout(new BoxLayout(menuBar, BoxLayout.X_AXIS));
        // A 3 px bottom padding under the button row.
        menuBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 0)); // top, left, bottom, right
        menuBar.setOpaque(false);

        // Intialisation des boutons
        ThemesMenuButton btThemes = new ThemesMenuButton();
        MediasMenuButton btMedias = new MediasMenuButton();
        HomeMenuButton homeMenuButton = new HomeMenuButton();
        
        SearchMenu searchMenu = new SearchMenu();
        AppMenuButton btSearch = new AppMenuButton(menuBar, "MenuBar/search2.png", searchMenu, KeyEvent.VK_C);

        DiscoverMenu discoverMenu = new DiscoverMenu();
        AppMenuButton btDiscover = new AppMenuButton(menuBar, "MenuBar/discover.png", discoverMenu, KeyEvent.VK_D);

        // The menu is null because HistoryMenuButton creates it in showMenu. The VK_H mnemonic
        // also makes AppMenuButton position the popup as the history menu.
        _historyMenuButton = new HistoryMenuButton(menuBar, "MenuBar/history.png", null, KeyEvent.VK_H);
        // Starts disabled; AppMenuButton ignores clicks and rollovers while a button is disabled.
        enableHistory(false);

        ToolsMenu tm = new ToolsMenu();
        AppMenuButton btTools = new AppMenuButton(menuBar, "MenuBar/tools.png", tm, KeyEvent.VK_O);
       
        menuBar.add(btThemes);
        menuBar.add(Box.createHorizontalStrut(3));
        menuBar.add(btMedias);
        menuBar.add(Box.createHorizontalStrut(5));
        menuBar.add(homeMenuButton);
        menuBar.add(Box.createHorizontalStrut(15));
        menuBar.add(btSearch);
        menuBar.add(Box.createHorizontalStrut(15));
        menuBar.add(btDiscover);
        menuBar.add(Box.createHorizontalStrut(14));
        // The caller's back and next buttons sit on either side of the history button, 2 px apart.
        menuBar.add(backButton);
        menuBar.add(Box.createHorizontalStrut(2));
        menuBar.add(_historyMenuButton);
        menuBar.add(Box.createHorizontalStrut(2));
        menuBar.add(nextButton);
        menuBar.add(Box.createHorizontalStrut(13));
        menuBar.add(btTools);

        this.add(Box.createHorizontalStrut(275));
        this.add(_menuSearchBox);
        this.add(Box.createHorizontalStrut(3));
        this.add(menuBar);
    }
    
    public void setFocusSearchBox() {
    	_menuSearchBox.setFocusSearchBox();
    }       
    
    public void enableHistory(boolean e){
        _historyMenuButton.setEnabled(e);
    }

    /**
     * Rebuilds its popup on every showMenu, so the list shows the HistoryManager's bookmarks and
     * index as they are at opening time.
     */
    class HistoryMenuButton extends AppMenuButton {

        public HistoryMenuButton(EuPanel menuBar, String imageFilename, EuPopupMenu menu, int mnemonic) {
            super(menuBar, imageFilename, menu, mnemonic);
        }

        @Override
        protected void showMenu() {
            // The new menu is stored in _menu before the parent's showMenu positions and shows it.
            _menu = new HistoryMenu();
            super.showMenu();
        }
    }

}
