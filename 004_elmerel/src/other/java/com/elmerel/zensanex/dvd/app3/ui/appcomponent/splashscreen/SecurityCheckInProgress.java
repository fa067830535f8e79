/*
 * Non-modal please-wait window shown while the disc is checked, using the same background and
 * message layout as the security dialogs but without buttons. showDialog builds a new window,
 * keeps it in the static field me and returns at once without blocking. myDispose later closes
 * that same window, so it needs a preceding showDialog call.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;

public class SecurityCheckInProgress extends JWindow {
	
	/**
	 * Latest window from showDialog; a second showDialog replaces this reference without closing
	 * the earlier window.
	 */
	protected static SecurityCheckInProgress me = null;
	
	public static void showDialog() {

		me = new SecurityCheckInProgress();

		me.setVisible(true);
	}
	
	public SecurityCheckInProgress() {
		super( );

		String message = "Merci de patienter.\nVérification du disque en cours...";

		this.setBounds(0, 0, 600, 225);

		this.setAlwaysOnTop(true);

		JPanel messagePanel = new JPanel();
		messagePanel.setOpaque(false);
		messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.X_AXIS));
		JTextArea messageArea = new JTextArea(4, 20);
		messageArea.setOpaque(false);
		messageArea.setFont(EuFont.getFont("EU Normal", Font.BOLD, 16));
		messageArea.setForeground( Color.BLACK );
		messageArea.setLineWrap(true);
		messageArea.setEditable(false);
		messageArea.setWrapStyleWord(true);
		
		messageArea.setText(message);

		messagePanel.add( Box.createRigidArea( new Dimension( 165, 0 ) ) );
		messagePanel.add( messageArea );
		messagePanel.add( Box.createRigidArea( new Dimension( 25, 0 ) ) );

		EuPanel euPanel = new EuPanel(EuImage.getImage("splashscreen/background-protect.png"));
		euPanel.setOpaque(false);
		euPanel.setLayout(new BoxLayout(euPanel, BoxLayout.Y_AXIS));
		euPanel.add( Box.createRigidArea( new Dimension( 0, 60 ) ) );
		euPanel.add( messagePanel );

		Container _contentPane = this.getContentPane();
		_contentPane.add(euPanel, BorderLayout.CENTER);
		
	}
	
	public void setVisible( boolean v ) {
		// Centres only when showing, using the fixed 600 by 225 bounds.
		if ( v ) {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = this.getSize();

			this.setLocation( ( screenSize.width - frameSize.width ) / 2, ( screenSize.height - frameSize.height ) / 2 );
		}

		super.setVisible( v );

		if ( v ) {
			// Forces a paint right after showing instead of waiting for a later repaint.
			this.update( this.getGraphics() );
		}
	}
	
	public static void myDispose() {
		me.dispose();
	}

}
