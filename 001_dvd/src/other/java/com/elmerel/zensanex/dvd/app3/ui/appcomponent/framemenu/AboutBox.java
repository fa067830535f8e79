/*
 * Builds a small dialog with a logo, four centred text lines and an OK button. The constructor
 * stores the instance in a static field so menu code can show it through showDialog without
 * holding a reference, so a constructor call must come before showDialog. The OK button only hides
 * the dialog, so the same instance can be shown again.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuDialog;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutBox extends EuDialog {
	
	/**
	 * Set by the constructor and read by showDialog, so it always points at the most recently
	 * built AboutBox.
	 */
	private static AboutBox _this = null;
		
	public static void showDialog() {
		_this.setVisible(true);
	}
	
	public AboutBox(ApplicationFrame parent){
		super(parent);
		setTitle(StringConstants.ABOUT_TITLE);
		_this = this;
		initGui();
	}
	
	private void initGui(){
		JPanel container = new JPanel();
		container.setBackground(Color.white);
		container.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Y_AXIS stacks the children top to bottom; each child gets alignmentX 0.5 so all of them
		// are centred horizontally.
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
		
		JLabel logo = new JLabel(EuImage.getImage("EU2011-64.png"));
		logo.setAlignmentX(0.5f);
		JLabel line1 = new JLabel(StringConstants.ABOUT_line1);		
		line1.setAlignmentX(0.5f);
		JLabel line2 = new JLabel(StringConstants.ABOUT_line2);		
		line2.setAlignmentX(0.5f);
		JLabel line3 = new JLabel(StringConstants.ABOUT_line3);		
		line3.setAlignmentX(0.5f);
		JLabel line4 = new JLabel(StringConstants.ABOUT_line4);		
		line4.setAlignmentX(0.5f);
				
		container.add(logo);
		container.add(Box.createVerticalStrut(8));
		container.add(line1);
		container.add(line2);
		container.add(line3);
		container.add(line4);
		container.add(Box.createVerticalStrut(8));
 
		EuButton ok = new EuButton("shared/ok.png");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_this.setVisible(false);
			}
		});
		ok.setAlignmentX(0.5f);
		container.add(ok);
		
		setContentPane(container);
		// pack sizes the dialog to the preferred size of the stacked content rather than to a
		// fixed size.
		pack();
	}
}
