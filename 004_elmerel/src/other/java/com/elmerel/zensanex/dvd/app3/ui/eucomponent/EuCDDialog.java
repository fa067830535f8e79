/*
 * Modal yes/no prompt drawn over a background image. Two wrapped, read-only text blocks sit side
 * by side above OK and cancel image buttons. showDialog builds the dialog, shows it and, after it
 * closes, returns whether OK was pressed. Each button press reaches actionPerformed, which records
 * the choice and disposes the dialog, ending the modal wait inside setVisible. The overridden
 * setVisible centres the dialog on the screen before showing it.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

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

public class EuCDDialog extends JDialog implements ActionListener {

  /**
   * Hidden frame shared by every instance as the dialog owner; it is created once, when the class
   * loads.
   */
  protected static JFrame DUMMY_PARENT = new JFrame();
  
  /**
   * Stays false unless OK is pressed, so closing the dialog any other way reports a refusal.
   */
  protected boolean _value = false;
  protected EuButton _btnYes = null;
  protected EuButton _btnNo = null;
  protected JTextArea _messageAreaFirst = null;
  protected JTextArea _messageAreaSecond = null;
  protected static String HEX_FONT_COLOR = "#FF6600";
  
  public static boolean showDialog(String firstText, String secondText) {
    EuCDDialog me = new EuCDDialog(firstText, secondText);
    me.setVisible(true);
	return me.getPerformedAction();
  }
  
  public EuCDDialog(String firstText, String secondText) {
	  // Modal, so setVisible(true) blocks the caller until dispose is called.
	  super(DUMMY_PARENT, true);
	  DUMMY_PARENT.setVisible(false);
	  setBounds(0, 0, 600, 225);
	  setAlwaysOnTop(true);
	  setUndecorated(true);
	  setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	  
	  EuPanel euPanel = new EuPanel(EuImage.getImage("eucomponent/popup-inserer-DVD.png"));
	  euPanel.setOpaque(false);
	  euPanel.setLayout(new BoxLayout(euPanel, BoxLayout.Y_AXIS));
	  
	  JPanel messagePanel = new JPanel();
	  messagePanel.setOpaque(false);
	  messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.X_AXIS));
	  // Both areas get the same font and word wrapping; they differ only in color, black for the
	  // first and HEX_FONT_COLOR for the second.
	  _messageAreaFirst = new JTextArea(4, 20);
	  _messageAreaFirst.setOpaque(true);
	  _messageAreaFirst.setFont(EuFont.getFont("EU Normal", Font.BOLD, 14));
	  _messageAreaFirst.setForeground(Color.BLACK);
	  _messageAreaFirst.setLineWrap(true);
	  _messageAreaFirst.setEditable(false);
	  _messageAreaFirst.setWrapStyleWord(true);
	  _messageAreaFirst.setText(firstText);
	  _messageAreaSecond = new JTextArea(4, 20);
	  _messageAreaSecond.setOpaque(true);
	  _messageAreaSecond.setFont(EuFont.getFont("EU Normal", Font.BOLD, 14));
	  _messageAreaSecond.setForeground(Color.decode(HEX_FONT_COLOR));
	  _messageAreaSecond.setLineWrap(true);
	  _messageAreaSecond.setEditable(false);
	  _messageAreaSecond.setWrapStyleWord(true);
	  _messageAreaSecond.setText(secondText);
	  // Horizontal layout: a 160-pixel gap, the first text, the second text, then a 25-pixel gap.
	  // The button row below uses 120 and 5, and the whole column has 60 pixels above and 30
	  // below.
	  messagePanel.add(Box.createRigidArea(new Dimension(160, 0)));
	  messagePanel.add(_messageAreaFirst);
	  messagePanel.add(_messageAreaSecond);
	  messagePanel.add(Box.createRigidArea(new Dimension(25, 0)));
	  
	  JPanel btnPanel = new JPanel();
	  btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
	  btnPanel.setOpaque(false);
	  JPanel leftPanel = new JPanel();
	  leftPanel.setOpaque(false);
	  JPanel rightPanel = new JPanel();
	  rightPanel.setOpaque(false);
	  _btnYes = new EuButton("splashscreen/button-protect-OK.png");
	  _btnYes.addActionListener(this);
	  leftPanel.add(_btnYes);
	  _btnNo = new EuButton("splashscreen/button-protect-annuler.png");
	  _btnNo.addActionListener(this);
	  rightPanel.add(_btnNo);
	  btnPanel.add(Box.createRigidArea(new Dimension(120, 0)));
	  btnPanel.add(leftPanel);
	  btnPanel.add(rightPanel);
	  btnPanel.add(Box.createRigidArea(new Dimension(5, 0)));
	  
	  euPanel.add(Box.createRigidArea(new Dimension(0, 60)));
	  euPanel.add(messagePanel);
	  euPanel.add(btnPanel);
	  euPanel.add(Box.createRigidArea(new Dimension(0, 30)));
	  
	  getContentPane().add(euPanel, BorderLayout.CENTER);
  }

  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();

    // Only the OK button yields true; the cancel button or any other source yields false.
    _value = (source == _btnYes);
    dispose();
  }

  public boolean getPerformedAction() {
    return _value;
  }
  
  public void setVisible(boolean visible) {
    Toolkit k = Toolkit.getDefaultToolkit();
    Dimension screenSize = k.getScreenSize();
    Dimension frameSize = getSize();
    // Centres on the screen. A 600 by 225 dialog on a 1920 by 1080 screen goes to (660, 427),
    // because integer division drops the half pixel.
    setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
    super.setVisible(visible);
    update(this.getGraphics());
  }
}
