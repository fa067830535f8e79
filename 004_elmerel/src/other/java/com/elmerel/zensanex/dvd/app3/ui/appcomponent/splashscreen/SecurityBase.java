/*
 * Base for modal, undecorated, always-on-top dialogs that show a wrapped message over a background
 * image with up to two image buttons. A null image path leaves that button out. Either button
 * records whether it was the yes button and disposes the dialog. Because the dialog is modal,
 * setVisible(true) blocks until then, and getPerformedAction afterwards reports the choice. It
 * reports false unless the yes button was pressed.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public abstract class SecurityBase extends JDialog implements ActionListener {
	/**
	 * One hidden frame shared as owner by every dialog, so a modal dialog has a parent without any
	 * visible main window.
	 */
	protected static JFrame DUMMY_PARENT = new JFrame();

	/**
	 * Becomes true only when actionPerformed is fired by the yes button.
	 */
	protected boolean _value = false;

	protected EuButton _btnYes = null;
	protected EuButton _btnNo = null;

	protected JTextArea _messageArea = null;

	public SecurityBase(String okBtnImagePath, String noBtnImagePath,
			String message) {
		super(DUMMY_PARENT, true);
		DUMMY_PARENT.setVisible(false);

		// Fixed 600 by 225 size; setVisible centres the dialog using this size.
		this.setBounds(0, 0, 600, 225);

		this.setAlwaysOnTop(true);
		this.setUndecorated(true);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		EuPanel euPanel = new EuPanel(EuImage
				.getImage("splashscreen/background-protect.png"));
		euPanel.setOpaque(false);
		euPanel.setLayout(new BoxLayout(euPanel, BoxLayout.Y_AXIS));

		JPanel messagePanel = new JPanel();
		messagePanel.setOpaque(false);
		messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.X_AXIS));
		_messageArea = new JTextArea(4, 20);
		_messageArea.setOpaque(false);
		_messageArea.setFont(EuFont.getFont("EU Normal", Font.BOLD, 16));
		_messageArea.setForeground(Color.BLACK);
		_messageArea.setLineWrap(true);
		_messageArea.setEditable(false);
		_messageArea.setWrapStyleWord(true);

		_messageArea.setText(message);

		// Rigid areas inset the message 165 pixels from the left and 25 from the right, clear of
		// the background artwork.
		messagePanel.add(Box.createRigidArea(new Dimension(165, 0)));
		messagePanel.add(_messageArea);
		messagePanel.add(Box.createRigidArea(new Dimension(25, 0)));

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
		btnPanel.setOpaque(false);
		JPanel leftPanel = new JPanel();
		leftPanel.setOpaque(false);
		JPanel rightPanel = new JPanel();
		rightPanel.setOpaque(false);
		if (okBtnImagePath != null) {
			_btnYes = new EuButton(okBtnImagePath);
			_btnYes.addActionListener(this);
			leftPanel.add(_btnYes);
		}
		if (noBtnImagePath != null) {
			_btnNo = new EuButton(noBtnImagePath);
			_btnNo.addActionListener(this);
			rightPanel.add(_btnNo);
		}

		btnPanel.add(Box.createRigidArea(new Dimension(120, 0)));
		btnPanel.add(leftPanel);
		btnPanel.add(rightPanel);
		btnPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		euPanel.add(Box.createRigidArea(new Dimension(0, 60)));
		euPanel.add(messagePanel);
		euPanel.add(btnPanel);
		euPanel.add(Box.createRigidArea(new Dimension(0, 30)));
		
		this.getContentPane().add(euPanel, BorderLayout.CENTER);
	}

	public void setText(String text) {
		_messageArea.setText(text);
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// Any other source, including the no button, yields false; a missing yes button means no
		// press can give true.
		_value = source == _btnYes;
		this.dispose();
	}

	public boolean getPerformedAction() {
		return _value;
	}

	public void setVisible(boolean v) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		// Centres on screen: a 1280 by 1024 screen puts the 600 by 225 dialog at (340, 399), since
		// integer division drops the half pixel.
		this.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		super.setVisible(v);
		this.update(this.getGraphics());
	}
}
