/*
 * Builds the about dialog: a logo, four text lines and an OK button, stacked top to bottom and
 * centred on a white panel with a 10-pixel margin. The constructor stores the newest instance in a
 * static field. The static showDialog and the OK button's listener both use that field. An
 * instance must therefore be constructed before showDialog is called, and every call shows
 * whichever instance was built last.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuDialog;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutBox extends EuDialog {
	/**
	 * Last constructed instance; each constructor call overwrites it.
	 */
	private static AboutBox _this;

	public static void showDialog() {
		_this.setVisible(true);
	}

	public AboutBox(ApplicationFrame parent) {
		super(parent);
		setTitle(StringConstants.ABOUT_TITLE);
		_this = this;
		initGui();
	}

	@SuppressWarnings("serial")
	private void initGui() {
		JPanel container = new JPanel();
		container.setBackground(Color.white);
		container.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Y_AXIS stacks the children in the order they are added; CENTER_ALIGNMENT on each child
		// centres it across the column width.
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
		JLabel logo = new JLabel(EuImage.getImage("EU2014-64.png"));
		logo.setAlignmentX(Component.CENTER_ALIGNMENT);
		JLabel line1 = new JLabel(StringConstants.ABOUT_line1);
		line1.setAlignmentX(Component.CENTER_ALIGNMENT);
		JLabel line2 = new JLabel(StringConstants.ABOUT_line2);
		line2.setAlignmentX(Component.CENTER_ALIGNMENT);
		JLabel line3 = new JLabel(StringConstants.ABOUT_line3);
		line3.setAlignmentX(Component.CENTER_ALIGNMENT);
		JLabel line4 = new JLabel(StringConstants.ABOUT_line4);
		line4.setAlignmentX(Component.CENTER_ALIGNMENT);
		container.add(logo);
		container.add(Box.createVerticalStrut(8));
		container.add(line1);
		container.add(line2);
		container.add(line3);
		container.add(line4);
		container.add(Box.createVerticalStrut(8));

		EuButton ok = new EuButton("shared/ok.png");
		ok.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Hides rather than disposes, so a later showDialog can show the same dialog
				// again.
				_this.setVisible(false);
			}
		});
		ok.setAlignmentX(Component.CENTER_ALIGNMENT);
		container.add(ok);
		setContentPane(container);
		// Sizes the dialog to the preferred size of its contents, since no explicit size is set.
		pack();
	}

}
