/*
 * Builds the shared modal, borderless, always-on-top dialog used for identification-disc prompts:
 * an HTML message over a background image, with up to two image buttons. Subclasses in this
 * package pass button image paths and the message to the constructor. Their static showDialog
 * helpers call setVisible(true), which blocks because the dialog is modal, and then read
 * getPerformedAction. Pressing either button records whether it was the yes button and disposes
 * the dialog, which ends the modal wait.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Security Dialogs factorisations
 */
public abstract class SecurityBase extends JDialog implements ActionListener {

	/**
	 * A single hidden frame shared by every dialog as owner, so that a dialog can be modal without
	 * a real window behind it.
	 */
	protected static JFrame DUMMY_PARENT = new JFrame();
	/**
	 * Stays false unless the yes button is pressed, so a dialog closed any other way reports
	 * false.
	 */
	protected boolean _value = false;
	protected EuButton _btnYes = null;
	protected EuButton _btnNo = null;
	protected EuEditorPane _messageArea = null;

	/**
	 * Constructor with an HTML message and optional yes / no buttons
	 */
	public SecurityBase(String okBtnImagePath, String noBtnImagePath,
			String message) {
        // The true flag makes the dialog modal, which is why setVisible(true) returns only after
        // the dialog is disposed.
        super(DUMMY_PARENT, true); 
		DUMMY_PARENT.setVisible(false);
		this.setBounds(0, 0, 600, 225);
		setAlwaysOnTop(true);
		setUndecorated(true);

		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		EuPanel euPanel = new EuPanel(
				EuImage.getImage("splashscreen/background-protect.png"));
		euPanel.setOpaque(false);
		euPanel.setLayout(new BoxLayout(euPanel, BoxLayout.Y_AXIS));

		JPanel messagePanel = new JPanel();
		messagePanel.setOpaque(false);
		messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.X_AXIS));

		_messageArea = new EuEditorPane();
		_messageArea.setCssFile("/files/HTMLEditorKit.css");
		_messageArea.setOpaque(false);
		_messageArea.setBorder(BorderFactory.createEmptyBorder());
		_messageArea.setEditable(false);
		_messageArea.setHTML(message);

		// Fixed rigid areas place the message 165 pixels from the left edge, in line with the
		// buttons below, and keep it 25 pixels from the right.
		messagePanel.add(javax.swing.Box.createRigidArea(new Dimension(165, 0)));
		messagePanel.add(_messageArea);
		messagePanel.add(javax.swing.Box.createRigidArea(new Dimension(25, 0)));

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
		btnPanel.setOpaque(false);
		JPanel leftPanel = new JPanel(new BorderLayout());
		leftPanel.setOpaque(false);
		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.setOpaque(false);

		// A null image path leaves that button out and its field null; some subclasses pass null
		// for the no button so that only one button appears.
		if (okBtnImagePath != null) {
			_btnYes = new EuButton(okBtnImagePath);
			_btnYes.addActionListener(this);
			leftPanel.add(_btnYes, BorderLayout.BEFORE_LINE_BEGINS);
		}
		if (noBtnImagePath != null) {
			_btnNo = new EuButton(noBtnImagePath);
			_btnNo.addActionListener(this);
			rightPanel.add(_btnNo);
		}
		// The button row mirrors the 165-pixel left offset of the message, puts 20 pixels between
		// the buttons and fills the rest of the 600-pixel width with a 280-pixel strut.
		btnPanel.add(Box.createRigidArea(new Dimension(165, 0)));
		btnPanel.add(leftPanel);
		btnPanel.add(Box.createRigidArea(new Dimension(20, 0)));
		btnPanel.add(rightPanel);
		btnPanel.add(Box.createRigidArea(new Dimension(280, 0)));
		// Vertical spacing: 60 pixels above the message, 5 between the message and the buttons and
		// 30 below.
		euPanel.add(Box.createRigidArea(new Dimension(0, 60)));
		euPanel.add(messagePanel);
		euPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		euPanel.add(btnPanel);
		euPanel.add(Box.createRigidArea(new Dimension(0, 30)));

		getContentPane().add(euPanel, BorderLayout.CENTER);
	}

	/**
	 * set the text on the label
	 */
	public void setText(String text) {
		_messageArea.setHTML(text);
	}

	public void actionPerformed(ActionEvent e) {
		Object oIn = e.getSource();
		// The source is compared by identity: only the yes button gives true, and any other
		// source, including the no button, gives false.
		_value = (oIn == _btnYes) ? true : false;
		// Disposing ends the modal wait inside setVisible, so the caller's showDialog can then
		// read the result.
		this.dispose();

	}

	/**
	 * return the performed action
	 * 
	 * @return boolean true for Yes button false for No button
	 */
	public boolean getPerformedAction() {
		return _value;
	}

	/**
	 * To center the dialog
	 */
	public void setVisible(boolean bool) {
		// Centres on the primary screen: for a 1920x1080 screen and the 600x225 dialog, nLeft =
		// (1920-600)/2 = 660 and nTop = (1080-225)/2 = 427.
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize(); // Size of the screen
		Dimension sizeMe = getSize(); // Size of the window

		int nLeft = (dim.width - sizeMe.width) / 2;
		int nTop = (dim.height - sizeMe.height) / 2;

		this.setLocation(nLeft, nTop); // move the window

		// For a visible, modal dialog this call returns only once a button has disposed the
		// dialog.
		super.setVisible(bool);

		update(getGraphics());
	}
}
