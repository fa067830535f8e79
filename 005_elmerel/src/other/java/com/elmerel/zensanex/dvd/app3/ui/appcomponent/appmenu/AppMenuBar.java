/*
 * Assembles the application's top bar: a search box on an image background, followed by a row of
 * menu buttons (home, search, discover, help) with image separators before, between and after
 * them. The search box wraps the given SearchControlPanel, and setFocusSearchBox forwards focus to
 * it.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.SearchControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

public class AppMenuBar extends EuPanel
{

    private MenuSearchBox _menuSearchBox = null;

    public AppMenuBar(HistoryBackMenuButton arrowDown, HistoryNextMenuButton arrowUp, SearchControlPanel searchControlPanel)
    {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        _menuSearchBox  = new MenuSearchBox(searchControlPanel);

        final EuPanel menuBar = new EuPanel();
        menuBar.setLayout(new BoxLayout(menuBar, BoxLayout.X_AXIS));
        menuBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
        menuBar.setOpaque(false);

        final EuPanel searchBoxPanel = new EuPanel(EuImage.getImage("MenuBar/input-area.png"));
        
        final HomeMenuButton homeMenuButton = new HomeMenuButton();

        SearchMenu searchMenu = new SearchMenu();
        // Mnemonic C marks this as the search button in AppMenuButton, which uses it to choose the
        // popup offset; discover's D matches no flag and takes the default offset.
        final AppMenuButton btSearch = new AppMenuButton(menuBar, "MenuBar/search2.png", searchMenu, KeyEvent.VK_C);
        
        DiscoverMenu discoverMenu = new DiscoverMenu();
        final AppMenuButton btDiscover = new AppMenuButton(menuBar, "MenuBar/discover.png", discoverMenu ,KeyEvent.VK_D);
        
        final HelpMenuButton btHelp = new HelpMenuButton();
        
        // addFiller returns a new separator on each call, since a Swing component can sit in only
        // one container.
        menuBar.add(MenuFillerBox.addFiller()); 
        menuBar.add(homeMenuButton); 
        menuBar.add(MenuFillerBox.addFiller());
        menuBar.add(btSearch);
        menuBar.add(MenuFillerBox.addFiller());
        menuBar.add(btDiscover);
        menuBar.add(MenuFillerBox.addFiller());
        menuBar.add(btHelp);
        menuBar.add(MenuFillerBox.addFiller());
        
        menuBar.revalidate();
        
        // The search box goes inside the image panel so the image shows behind it.
        searchBoxPanel.add(_menuSearchBox);

        add(searchBoxPanel);
        add(menuBar);
        
        repaint();
        revalidate();
    }


    public void setFocusSearchBox()
    {
        _menuSearchBox.setFocusSearchBox();
    }

}
