/*
 * Button with the home image and mnemonic A that returns the main browser to the home page and
 * prints how long that took.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;

public class HomeMenuButton extends EuButton
{

    public HomeMenuButton()
    {

        super("MenuBar/homepage.png");
        this.setMnemonic(KeyEvent.VK_A);
        addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
           
            	Date start = new Date();
                // The home document is loaded into the blank card before that card is shown; the
                // elapsed milliseconds are then printed to standard output.
                MainBrowser.loadDocument("home" + "/" + AbstractControlPanel.CARD_BLANK);
                MainBrowser.showDocument(AbstractControlPanel.CARD_BLANK);
            	Date end = new Date();
                System.out.println("home page loading time["+(end.getTime() - start.getTime())+"]");
            }
        });

    }

}
