/*
 * Builds the top menu bar: a search box and a search-tips button, then a strip of buttons for
 * home, search, discover, history back, history list, history next and tools. The search, discover
 * and tools buttons each open a fixed popup, while the history button builds a fresh history popup
 * every time it opens. Once any popup is open, hovering another enabled menu button closes it and
 * opens that button's popup instead. getVisibleMenu is what finds the popup currently showing. The
 * history button starts disabled and is switched through enableHistory.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuParameters;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Application menu bar.<br/>
 *
 */
public class AppMenuBar extends EuPanel {
    private SearchMenu _searchMenu;
    private DiscoverMenu _discoverMenu;
    /**
     * Null until the history button is first opened, then replaced on each opening.
     */
    private HistoryMenu _historyMenu;
    private UtilMenu _utilMenu;

    private JPanel _menuBar;
    private HistoryMenuButton _historyMenuButton;

    public AppMenuBar(HistoryBackMenuButton backButton, HistoryNextMenuButton nextButton, UtilMenu menu) {
        //LookAndFeel
        EuParameters.setLookAndFeel();


        //Panel
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // Empty border order is top, left, bottom, right: 9 pixels above and 10 to the left.
        setBorder(BorderFactory.createEmptyBorder(9, 10, 0, 0));

        //MenuSearchBox (left)
        MenuSearchBox menuSearchBox = new MenuSearchBox();

        //Tips menu button (left)
        EuButton conseils = new EuButton("MenuBar/item-conseil-de-recherche.png");
        conseils.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainBrowser.loadDocument("help://help/conseils.html");
            }
        });


        // Panel to hold the menu bar
        _menuBar = new JPanel();

        _menuBar.setFont(EuFont.getFont("Tahoma", Font.PLAIN, 11));
        _menuBar.setBorder(BorderFactory.createEmptyBorder(8, 30, 0, 8));
        _menuBar.setLayout(new BoxLayout(_menuBar, BoxLayout.X_AXIS));
        _menuBar.setOpaque(false);

        //Menu Button - accueil
        HomeMenuButton homeMenuButton = new HomeMenuButton();


        //Menu Button - Rechercher
        _searchMenu = new SearchMenu(); //Main Menu
        // The button keeps this popup and opens it on press.
        AppMenuButton btSearch = new AppMenuButton("MenuBar/menu-rechercher.png", _searchMenu);

        //Menu Button - Decouvrir
        _discoverMenu = new DiscoverMenu(); //Main Menu
        AppMenuButton btDiscover = new AppMenuButton("MenuBar/menu-decouvrir.png", _discoverMenu);

        //Menu Button - Historique
        _historyMenuButton = new HistoryMenuButton();
        // The history button stays disabled until a caller passes true here.
        enableHistory(false);


        //Menu Button - Outils
        _utilMenu = menu; //Main Menu
        AppMenuButton btUtil = new AppMenuButton("MenuBar/menu-outils.png", _utilMenu);


        _menuBar.add(homeMenuButton);
        _menuBar.add(Box.createHorizontalStrut(10));
        _menuBar.add(btSearch);
        _menuBar.add(Box.createHorizontalStrut(10));
        _menuBar.add(btDiscover);
        _menuBar.add(Box.createHorizontalStrut(10));
        // Back and next buttons come from the caller and sit on either side of the history list
        // button.
        _menuBar.add(backButton);
        _menuBar.add(Box.createHorizontalStrut(2));
        _menuBar.add(_historyMenuButton);
        _menuBar.add(Box.createHorizontalStrut(2));
        _menuBar.add(nextButton);
        _menuBar.add(Box.createHorizontalStrut(10));
        _menuBar.add(btUtil);

        //Display
        add(menuSearchBox);
        add(Box.createHorizontalStrut(6));
        add(conseils);
        add(_menuBar);

    }

    /**
     * Checks the popups in a fixed order and returns the first visible one, or null if none is
     * showing. The history popup needs a null check because it only exists after its first
     * opening.
     */
    private JPopupMenu getVisibleMenu() {
        if (_searchMenu.isVisible()) {
            return _searchMenu;
        }

        if (_discoverMenu.isVisible()) {
            return _discoverMenu;
        }

        if (_historyMenu != null && _historyMenu.isVisible()) {
            return _historyMenu;
        }

        if (_utilMenu.isVisible()) {
            return _utilMenu;
        }


        return null;
    }


    public void enableHistory(boolean e) {
        _historyMenuButton.setEnabled(e);
    }


    class HistoryMenuButton extends AppMenuButton {

        public HistoryMenuButton() {
            super("MenuBar/menu-historique.png", null);
        }


        protected void showMenu() {
            //Historique cree a chaque fois !
            _historyMenu = new HistoryMenu();
            // Stored in _menu so the hover check compares against the popup actually shown.
            _menu = _historyMenu;
            super.showMenu();
        }

    }

    class AppMenuButton extends EuButton {
        protected EuPopupMenu _menu;


        public AppMenuButton(String imageFilename, EuPopupMenu menu) {
            super(imageFilename);
            _menu = menu;

            //MouseListener
            addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    // Disabled buttons ignore presses, so the history button does nothing while
                    // disabled.
                    if (!isEnabled()) {
                        return;
                    }
                    showMenu();
                }


                public void mouseEntered(MouseEvent e) {

                    //Si pas enabled, return
                    if (!isEnabled()) {
                        return;
                    }

                    //Pas d action si le menu est deja visible
                    JPopupMenu currentMenu = getVisibleMenu();


                    //Menu cache: rien a faire
                    if (currentMenu == null) {
                        // With no popup open, hovering alone opens nothing.
                        return;
                    }


                    //Le menu correspond au bouton: rien a faire
                    if (currentMenu == _menu) {
                        // Hovering the button whose popup is already open leaves that popup as it
                        // is.
                        return;
                    }

                    //Sinon cacher le menu courant
                    currentMenu.setVisible(false);

                    //Afficher celui correspond au bouton survole
                    showMenu();

                }
            });

        }


        protected void showMenu() {
            // Coordinates are relative to the menu bar panel that holds the buttons; a button at
            // y=0 with height 22 opens its popup at y=30, 8 pixels below it.
            _menu.show(_menuBar, getX(), getY() + getHeight() + 8);
        }

    }
}
