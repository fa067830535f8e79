/*
 * Shows a non-modal, borderless "check in progress" window with the same background and message
 * layout as the security dialogs. showDialog creates a new window, keeps it in the static field
 * and shows it centred without blocking. myDispose later closes that same window, so it must come
 * after a showDialog call.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * Show message Security Dialogs factorisations
 */
public class SecurityCheckInProgress extends JWindow {
	/**
	 * Holds the window most recently opened by showDialog; a second showDialog replaces the
	 * reference without closing the earlier window.
	 */
	protected static SecurityCheckInProgress me = null;

	/**
	 * Displays the window
	 */
	public static void showDialog() {
		me = new SecurityCheckInProgress();
		me.setVisible(true);
	}

	public SecurityCheckInProgress() {
		super();
		String message = "<div id=\"toptext\">Vérification du disque en cours.\nMerci de patienter.</div>";
		this.setBounds(0, 0, 600, 225);
		setAlwaysOnTop(true);

		JPanel messagePanel = new JPanel();
		messagePanel.setOpaque(false);
		messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.X_AXIS));
		EuEditorPane _messageArea = new EuEditorPane();
		_messageArea.setCssFile("/files/HTMLEditorKit.css");
		_messageArea.setOpaque(false);
		_messageArea.setEditable(false);
		// Unlike the dialogs, the message goes in through setText rather than setHTML.
		_messageArea.setText(message);

		// Same 165 and 25 pixel side struts as the dialogs, so the text sits in the same place on
		// the shared background image.
		messagePanel.add(javax.swing.Box.createRigidArea(new Dimension(165, 0)));
		messagePanel.add(_messageArea);
		messagePanel.add(javax.swing.Box.createRigidArea(new Dimension(25, 0)));

		EuPanel euPanel = new EuPanel(
				EuImage.getImage("splashscreen/background-protect.png"));
		euPanel.setOpaque(false);
		euPanel.setLayout(new BoxLayout(euPanel, BoxLayout.Y_AXIS));
		euPanel.add(Box.createRigidArea(new Dimension(0, 60)));
		euPanel.add(messagePanel);

		Container _contentPane = getContentPane();
		_contentPane.add(euPanel, BorderLayout.CENTER);

	}

	/**
	 * To center the dialog
	 */
	public void setVisible(boolean bool) {

		// Centring happens only when showing, using the same screen-centre arithmetic as the
		// dialogs, for example 660, 427 on a 1920x1080 screen.
		if (bool) {
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize(); // Size of the screen
			Dimension sizeMe = getSize(); // Size of the window

			int nLeft = (dim.width - sizeMe.width) / 2;
			int nTop = (dim.height - sizeMe.height) / 2;

			this.setLocation(nLeft, nTop); // move the window
		}

		super.setVisible(bool);

		// A JWindow is not modal, so setVisible returns at once; the direct update paints the
		// content right away instead of waiting for a later repaint.
		if (bool) {
			update(getGraphics());
		}
	}

	/**
	 * Disposes the window stored by showDialog; with no earlier showDialog the field is null and
	 * the call throws NullPointerException.
	 */
	public static void myDispose() {
		me.dispose();
	}
}
