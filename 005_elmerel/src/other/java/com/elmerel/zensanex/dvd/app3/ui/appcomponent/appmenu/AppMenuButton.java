/*
 * Menu-bar button that opens its EuPopupMenu below itself when clicked and, while another button's
 * popup is open, switches to its own popup when the mouse enters it. The static _currentMenu holds
 * the last popup shown by any button, which is what lets hovering move from one menu to the next.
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

class AppMenuButton extends EuButton
{
	static JPopupMenu _currentMenu;
    protected EuPopupMenu _menu;
    protected EuPanel _menuBar;
    public boolean isHelp = false;
    public boolean isHistory= false;
    public boolean isSearch= false;

    public AppMenuButton(final EuPanel menuBar, String imageFilename, EuPopupMenu menu, final int mnemonic)
    {

        super(imageFilename);
        this._menu = menu;
        this._menuBar = menuBar;
        this.setMnemonic(mnemonic);

        addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {

                if (isEnabled())
                {
                	// The mnemonic sets the flag that showMenu reads: E for help, H for history, C
                	// for search.
                	if(mnemonic == KeyEvent.VK_E)
                	{
                		isHelp = true;
                	}
                	else if(mnemonic == KeyEvent.VK_H)
                	{
                		isHistory = true;
                	}
                	else if(mnemonic == KeyEvent.VK_C)
                	{
                		isSearch = true;
                	}
                    showMenu();
                }
            }
        });

        addMouseListener(new MouseAdapter()
        {
            public void mouseEntered(MouseEvent e)
            {

                // Acts only when a different popup is currently visible, so moving the mouse over
                // the bar with no menu open opens nothing.
                if (isEnabled() && _currentMenu != null && _currentMenu != _menu && _currentMenu.isVisible())
                {
                    _currentMenu.setVisible(false);
                	if(mnemonic == KeyEvent.VK_E)
                	{
                		isHelp = true;
                	}
                	else if(mnemonic == KeyEvent.VK_H)
                	{
                		isHistory = true;
                	}
                	else if(mnemonic == KeyEvent.VK_C)
                	{
                		isSearch = true;
                	}

                    showMenu();
                }
            }
        });
    }

    protected void showMenu()
    {
    	// x is in _menuBar's coordinates, which holds because the buttons are added to that panel;
    	// the final x is getX() minus 90 for history, 116 for search and 106 otherwise, so a
    	// search button at x 200 opens its popup at 84.
    	int x = (int)(getX() - ((_menu.getWidth() / 2) - (getWidth() / 2)));

    	if(isHistory)
    	{
    		x = (int)(getX() - (98- 8));
    	}
    	else if(isSearch)
    	{
    		x = (int)(getX() - (124- 8));
    	}
    	else 
    	{
    		x = (int)(getX() - (114- 8));
    	}
    	
    	
    	// With the help flag set nothing is shown and _currentMenu keeps its previous popup.
    	if(!isHelp)
    	{
	        // The popup's top sits one pixel above the button's bottom edge, overlapping it.
	        _menu.show(_menuBar, x, getY() + getHeight()-1);
	        _currentMenu = _menu;
    	}
    }


}
