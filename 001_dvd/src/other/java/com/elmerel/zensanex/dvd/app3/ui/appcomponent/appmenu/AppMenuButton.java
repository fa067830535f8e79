/*
 * Image button that opens its popup below itself on click. On rollover, if another button's menu
 * is open, it closes that menu and opens its own. The static _currentMenu, shared by every
 * instance, records the menu shown last and drives the rollover switch. The mnemonics VK_O and
 * VK_H set isTools and isHistory, which pick the popup's horizontal offset.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

class AppMenuButton extends EuButton {

    /**
     * Shared by all instances and set by every showMenu, so hovering compares against whichever
     * button opened a menu last.
     */
    static JPopupMenu _currentMenu;
    protected EuPopupMenu _menu;
    protected EuPanel _menuBar;
    public boolean isTools = false;
    public boolean isHistory = false;
    
    public AppMenuButton (final EuPanel menuBar, String imageFilename, EuPopupMenu menu, final int mnemonic) {
        super(imageFilename);

        this._menu = menu;
        this._menuBar = menuBar;
        this.setMnemonic(mnemonic);
        
        // Button clic
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isEnabled()) {
                    if (mnemonic == KeyEvent.VK_O)
                        isTools = true;
                    else if (mnemonic == KeyEvent.VK_H)
                        isHistory = true;
                    showMenu();
                }
            }
        });

        // Button rollover
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                // Acts only when a different menu is open and visible, so moving across the bar
                // after one menu is open moves the open menu from button to button.
                if (isEnabled()
                    && _currentMenu != null
                    && _currentMenu != _menu) {
                    if (_currentMenu.isVisible()) {
                        _currentMenu.setVisible(false);
                        if (mnemonic == KeyEvent.VK_O)
                            isTools = true;
                        else if (mnemonic == KeyEvent.VK_H)
                            isHistory=true;
                        showMenu();
                    }
                }
            }
        });
    }

    protected void showMenu() {

        int x=getX()- (_menu.getWidth()/2 - getWidth()/2); //this manage various width of button
        // The popup's x is the button's x minus 135 px for tools, 90 px for history and 12 px for
        // the others. For example, a tools button at x=400 opens its menu at x=265.
        if (isTools)
            x=getX()-135;
        else if (isHistory)
            x=getX()-90;
        else
            x=getX()-12;
        
        // Coordinates are relative to the menu bar; the popup opens 5 px below the button's bottom
        // edge.
        _menu.show(_menuBar,x, getY() + getHeight() + 5);
        _currentMenu = _menu;
    }
}
