/*
 * Footer strip laid out left to right that holds one help button, which opens the help page in the
 * main browser when clicked.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class FooterPanel extends EuPanel {
	public FooterPanel() {
		super();

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setAlignmentX(0f);
		
			EuButton helpBtn = new EuButton("mydocuments/toolbar-help.png");
			helpBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MainBrowser.loadDocument("/help/help.html");
				}
			});
	
			// The 5-pixel strut keeps the help button off the panel's left edge.
			add(Box.createHorizontalStrut(5));
			add(helpBtn);
	}

}
