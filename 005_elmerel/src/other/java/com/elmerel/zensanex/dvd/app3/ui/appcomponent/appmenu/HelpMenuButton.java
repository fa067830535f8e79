/*
 * Button with the help image and mnemonic H that loads the help page /help/help.html into
 * MainBrowser when pressed.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class HelpMenuButton extends EuButton
{
    private static final long serialVersionUID = 713891707569722006L;

    public HelpMenuButton()
    {
        super("MenuBar/help.png");
        setMnemonic(KeyEvent.VK_H);

        this.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	// Every click loads the same path; the button keeps no state.
            	MainBrowser.loadDocument("/help/" + "help.html");
            }

        });
    }
}
