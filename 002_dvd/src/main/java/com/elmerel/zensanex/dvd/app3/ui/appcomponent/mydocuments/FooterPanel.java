/*
 * Builds a left-aligned horizontal toolbar holding a single help button, indented by a 5-pixel
 * strut, which loads /help/help.html when pressed.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class FooterPanel extends EuPanel {

	public FooterPanel() {
		super();
	
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.setAlignmentX(EuPanel.LEFT_ALIGNMENT);
		EuButton helpBtn = new EuButton("mydocuments/toolbar-help.png");
		helpBtn.addActionListener(new ActionListener() {
			// The help page opens in the main browser, not in the article browser.
			public void actionPerformed(java.awt.event.ActionEvent e) {
				MainBrowser.loadDocument("/help/help.html");
			}
		});
		this.add(Box.createHorizontalStrut(5));
		this.add(helpBtn);
	}

}
