/*
 * Shows a borderless, always-on-top window with a fixed French wait message laid over a background
 * image. showDialog builds and shows it and keeps it in the static field. The window has no
 * buttons of its own, so closing it depends on myDispose.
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
  protected static SecurityCheckInProgress me = null;

  public static void showDialog() {
    // Each call replaces the stored reference, so myDispose only closes the most recently shown
    // window.
    me = new SecurityCheckInProgress();
    me.setVisible(true);
  }

  public SecurityCheckInProgress() {
    final String message = "Vérification du disque en cours.\n"
                         + "Merci de patienter.";

    setBounds(0, 0, 600, 225);
    setAlwaysOnTop(true);

    final JPanel messagePanel = new JPanel();
    messagePanel.setOpaque(false);
    // The 165-pixel strut on the left and the 25-pixel strut on the right push the text into the
    // right part of the 600-pixel window.
    messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.X_AXIS));

    final JTextArea messageArea = new JTextArea(4, 20);
    messageArea.setOpaque(false);
    messageArea.setFont(EuFont.getFont("EU Normal", Font.BOLD, 16));
    messageArea.setForeground(Color.BLACK);
    messageArea.setLineWrap(true);
    messageArea.setEditable(false);
    messageArea.setWrapStyleWord(true);
    messageArea.setText(message);
    messagePanel.add(Box.createRigidArea(new Dimension(165, 0)));
    messagePanel.add(messageArea);
    messagePanel.add(Box.createRigidArea(new Dimension(25, 0)));

    final EuPanel euPanel = new EuPanel(EuImage.getImage("splashscreen/background-protect.png"));
    euPanel.setOpaque(false);
    euPanel.setLayout(new BoxLayout(euPanel, BoxLayout.Y_AXIS));
    // The 60-pixel strut lowers the message below the top edge of the background picture.
    euPanel.add(Box.createRigidArea(new Dimension(0, 60)));
    euPanel.add(messagePanel);

    final Container _contentPane = getContentPane();
    _contentPane.add(euPanel, BorderLayout.CENTER);
  }

  public void setVisible(boolean v) {
   if (v) {
     // Center on screen
     final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
     final Dimension frameSize = this.getSize();
     // Centres the window. For example, a 1920-pixel-wide screen gives x = (1920 - 600) / 2 = 660.
     this.setLocation((screenSize.width - frameSize.width) / 2,
                      (screenSize.height - frameSize.height) / 2);
    }

    super.setVisible(v);

    if (v) {
      // Calling update directly draws the contents at once instead of waiting for a scheduled
      // repaint.
      update(this.getGraphics());
    }
  }

  /**
   * Must follow showDialog, since until then the static field is null.
   */
  public static void myDispose() {
    me.dispose();
  }
}
