/*
 * History button that sends the "next" command to its own history listener, with a right-arrow
 * mnemonic and icon and a 2-pixel bottom gap.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;

public class HistoryNextMenuButton extends EuButton {
	HistoryNextMenuButton() {
		super();
		this.setActionCommand("next");
		this.setMnemonic(KeyEvent.VK_RIGHT);

		this.addActionListener(new HistoryNextBackActionListener());

		this.setIcons("shared/right.png");
		this.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));

	}
}
