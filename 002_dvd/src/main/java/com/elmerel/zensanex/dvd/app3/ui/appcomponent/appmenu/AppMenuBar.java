/*
 * Lays out, from left to right, a row of menu buttons (home, the search popup, the discover popup
 * and help), a fixed strut and a panel holding a MenuSearchBox built from the injected
 * SearchControlPanel. Icon file names and the strut width depend on whether AppFrameManager
 * reports the SMALL frame type, which is read during construction. setFocusSearchBox forwards
 * focus requests to the search box.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.search.MenuSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.SearchControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

import org.springframework.stereotype.Component;

/*
 * Tient le menu de l'application, est responsable de la disposition des panels et du positionnement du panel de recherche
 */
@Component
public class AppMenuBar extends EuPanel {

    /**
     * Set once in the constructor; setFocusSearchBox depends on it.
     */
    private MenuSearchBox _menuSearchBox = null;

    // ------------ METHODS -----------
    @Inject
    public AppMenuBar(SearchControlPanel searchControlPanel) {

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        setBackground(new Color(6204640));
        setOpaque(true);

        // Built before its holder panel because its preferred width sizes that panel.
        _menuSearchBox = new MenuSearchBox(searchControlPanel);

        // menuBar
        final EuPanel menuBar = new EuPanel();
        menuBar.setLayout(new BoxLayout(menuBar, BoxLayout.X_AXIS));
        menuBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        menuBar.setOpaque(false);

        final EuPanel searchBoxPanel = new EuPanel();
        searchBoxPanel.setLayout(new BoxLayout(searchBoxPanel, BoxLayout.X_AXIS));
        // The holder is fixed to the search box's preferred width and a height of 60.
        LayoutUtilities.setFixedSize(searchBoxPanel, _menuSearchBox.getPreferredSize().width, 60);

        // Menu buttons
        // home button
        final HomeMenuButton homeMenuButton = new HomeMenuButton();

        // search button
        final SearchMenu searchMenu = new SearchMenu();
        // The button receives menuBar so that its popup is positioned against that bar. Mnemonic C
        // opens the search menu and D the discover menu.
        final AppMenuButton btSearch = new AppMenuButton(menuBar, getSearchIcon(), searchMenu, KeyEvent.VK_C);

        // discover button
        final DiscoverMenu discoverMenu = new DiscoverMenu();
        final AppMenuButton btDiscover = new AppMenuButton(menuBar, getDiscoverIcon(), discoverMenu, KeyEvent.VK_D);

        final HelpMenuButton btHelp = new HelpMenuButton();

        menuBar.add(homeMenuButton);
        menuBar.add(btSearch);
        menuBar.add(btDiscover);
        menuBar.add(btHelp);

        menuBar.revalidate();

        searchBoxPanel.add(_menuSearchBox);

        add(menuBar);
        // The gap is 9 pixels in the SMALL frame type and 13 otherwise.
        add(Box.createHorizontalStrut(getRightPadding()));
        add(searchBoxPanel);

        // Repaint and revalidate once all three children have been added.
        repaint();
        revalidate();
    }

    private static String getSearchIcon() {

        // The frame type is read when this is called, and the constructor calls it only once, so a
        // later change of frame type does not update the icons.
        if (AppFrameManager.getFrameType() == AppFrameManager.FrameType.SMALL) {
            return "MenuBar/search2-small.png";
        } else {
            return "MenuBar/search2.png";
        }
    }

    private static String getDiscoverIcon() {

        if (AppFrameManager.getFrameType() == AppFrameManager.FrameType.SMALL) {
            return "MenuBar/discover-small.png";
        } else {
            return "MenuBar/discover.png";
        }
    }

    private int getRightPadding() {

        if (AppFrameManager.getFrameType() == AppFrameManager.FrameType.SMALL) {
            return 9;
        } else {
            return 13;
        }
    }

    public void setFocusSearchBox() {
        _menuSearchBox.setFocusSearchBox();
    }
}
