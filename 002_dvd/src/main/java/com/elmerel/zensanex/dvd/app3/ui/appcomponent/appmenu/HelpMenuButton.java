/*
 * Builds the menu-bar help button, a Spring component whose icon depends on the frame size. A
 * click, or its H mnemonic, loads the help page into the main browser panel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import org.springframework.stereotype.Component;

@Component
public class HelpMenuButton extends EuButton {
	private static final long serialVersionUID = 713891707569722006L;

	public HelpMenuButton() {
		// The icon path comes from a static helper because the super constructor call must come
		// first and cannot use instance code.
		super(getHelpIcon());
		setMnemonic(KeyEvent.VK_H);
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				MainBrowserPanel.loadDocument("/help/help.html");
			}
		});
	}

	private static String getHelpIcon() {
		if (AppFrameManager.getFrameType() == AppFrameManager.FrameType.SMALL) {
			return "MenuBar/help-small.png";
		}
		return "MenuBar/help.png";
	}
}
