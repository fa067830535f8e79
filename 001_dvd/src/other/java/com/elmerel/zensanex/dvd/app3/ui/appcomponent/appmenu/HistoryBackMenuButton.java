/*
 * Button that sends the "back" command to its own HistoryNextBackActionListener to step back
 * through history; its mnemonic is the left arrow key.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.KeyEvent;

public class HistoryBackMenuButton extends EuButton {

    HistoryBackMenuButton() {
        
        setActionCommand("back");
        setMnemonic(KeyEvent.VK_LEFT);
        addActionListener(new HistoryNextBackActionListener());
        setIcons("MenuBar/history-left-button.png");
    }
    
}
