/*
 * Builds the About dialog once and shows or hides it through a static reference. The constructor
 * records itself, lays out a white vertical panel with a logo, four centered text lines and an OK
 * image button, then packs. showDialog makes the recorded instance visible and OK hides it. The
 * reference points to the most recently constructed instance, so a construction must precede any
 * showDialog call or the call fails on null.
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

	private void initGui() {

		JPanel contentPane = new JPanel();
		contentPane.setBackground(Color.white);
		contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

		JLabel logo = new JLabel(EuImage.getImage("eu-large.png"));
		logo.setAlignmentX(Component.CENTER_ALIGNMENT);

		JLabel line1 = new JLabel(StringConstants.ABOUT_line1);
		line1.setAlignmentX(Component.CENTER_ALIGNMENT);

		JLabel line2 = new JLabel(StringConstants.ABOUT_line2);
		line2.setAlignmentX(Component.CENTER_ALIGNMENT);

		JLabel line3 = new JLabel(StringConstants.ABOUT_line3);
		line3.setAlignmentX(Component.CENTER_ALIGNMENT);

		JLabel line4 = new JLabel(StringConstants.ABOUT_line4);
		line4.setAlignmentX(Component.CENTER_ALIGNMENT);

		contentPane.add(logo);
		// Eight-pixel gaps separate the logo from the text and the text from the button.
		contentPane.add(Box.createVerticalStrut(8));
		contentPane.add(line1);
		contentPane.add(line2);
		contentPane.add(line3);
		contentPane.add(line4);
		contentPane.add(Box.createVerticalStrut(8));

		EuButton ok = new EuButton("dialog/bouton-OK.png");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AboutBox._this.setVisible(false);
			}
		});
		
		ok.setAlignmentX(Component.CENTER_ALIGNMENT);
		contentPane.add(ok);

		setContentPane(contentPane);
		// pack sizes the dialog to the preferred size of this content, so the window fits the logo
		// and lines without a fixed size.
		pack();
	}

}
