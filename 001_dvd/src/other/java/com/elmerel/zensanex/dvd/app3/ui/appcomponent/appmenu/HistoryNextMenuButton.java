/*
 * Button that sends the "next" command to its own HistoryNextBackActionListener to step forward
 * through history; its mnemonic is the right arrow key.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.KeyEvent;

public class HistoryNextMenuButton   extends EuButton {

    HistoryNextMenuButton() {
        
        setActionCommand("next");
        setMnemonic(KeyEvent.VK_RIGHT);
        addActionListener(new HistoryNextBackActionListener());
        setIcons("MenuBar/history-right-button.png");
    }    
}
