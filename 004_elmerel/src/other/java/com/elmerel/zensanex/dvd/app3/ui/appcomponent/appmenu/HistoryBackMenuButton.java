/*
 * Back button of the history controls: a click sends the action command "back" to the attached
 * history listener, and the left arrow key is its mnemonic.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;

public class HistoryBackMenuButton extends EuButton {

    HistoryBackMenuButton() {
        setActionCommand("back");
        setMnemonic(KeyEvent.VK_LEFT);
        addActionListener(new HistoryNextBackActionListener());
        setIcons("shared/left.png");
        setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));

     }
}
