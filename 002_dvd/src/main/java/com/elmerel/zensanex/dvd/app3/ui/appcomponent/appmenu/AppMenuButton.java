/*
 * A menu-bar button that opens its popup menu just below itself on click or mnemonic. The static
 * _currentMenu, shared by every instance, records the last popup shown. When the pointer enters
 * another enabled button while a different popup is still visible, that popup is hidden and the
 * entered button's popup opens, so the user can slide across the bar. The mnemonic sets isHelp,
 * isHistory or isSearch, and isHelp stops showMenu from opening anything.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * gere l'affichage des differents menus de l'application menu s : recherche,
 * decouvrir, sommaires...
 *
 */
class AppMenuButton extends EuButton {

    // ---------ATTRIBUTES ----------
    protected EuPopupMenu _menu;
    protected EuPanel _menuBar;
    /**
     * Static, so one value is shared across all buttons; it is null until some button first shows
     * its menu.
     */
    static JPopupMenu _currentMenu;
    /**
     * These flags are only ever set to true in this class and nothing here resets them.
     */
    public boolean isHelp = false;
    public boolean isHistory = false;
    public boolean isSearch = false;

    @SuppressWarnings("LeakingThisInConstructor")
    public AppMenuButton(final EuPanel menuBar, String imageRes, final EuPopupMenu subMenu, final int mnemonic) {

        super(imageRes);
        _menu = subMenu;
        _menuBar = menuBar;
        setMnemonic(mnemonic);

        // permet de forcer l'afichage du menu
        addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // Disabled buttons ignore clicks and mnemonics.
                if (isEnabled()) {
                    if (mnemonic == KeyEvent.VK_E) {
                        isHelp = true;
                    } else if (mnemonic == KeyEvent.VK_H) {
                        isHistory = true;
                    } else if (mnemonic == KeyEvent.VK_C) {
                        isSearch = true;
                    }
                    showMenu();

                }
            }
        });

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {

                // For example, with the discover popup open, entering the search button hides the
                // discover popup and opens the search one. Entering the button whose own menu is
                // open does nothing.
                if (isEnabled() && _currentMenu != null && _currentMenu != _menu && _currentMenu.isVisible()) {

                    _currentMenu.setVisible(false);
                    if (mnemonic == KeyEvent.VK_E) {
                        isHelp = true;
                    } else if (mnemonic == KeyEvent.VK_H) {
                        isHistory = true;
                    } else if (mnemonic == KeyEvent.VK_C) {
                        isSearch = true;
                    }
                    showMenu();
                }
            }
        });
        // quand le menu est affiché, il restera affiché tant que l'utilisateur
        // ne déplacera pas sa souris.
        // Il ne se cachera pas quand il survole une autre cellule...
        // d'où cette petite manip
        _menu.addPopupMenuListener(new PopupMenuListener() {

            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {

                // The synthetic MOUSE_ENTERED is queued, not dispatched at once. It is therefore
                // handled after showMenu has set _currentMenu to this menu, so the mouseEntered
                // handler above does not reopen it.
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(AppMenuButton.this, MouseEvent.MOUSE_ENTERED, 0, 0, -1, -1, 2, false));
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
                // NOP
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent pme) {
                // NOP
            }
        });
    }

    protected void showMenu() {

        int x = getX();
        if (!isHelp) {
            // getX and getY are in the parent's coordinates, which match _menuBar when the button
            // is a child of it, as AppMenuBar arranges. The popup appears one pixel left of the
            // button's left edge and directly under its bottom edge.
            _menu.show(_menuBar, x - 1, getY() + getHeight());
            _currentMenu = _menu;
        }
    }
}
