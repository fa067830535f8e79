/*
 * Shows a modal, undecorated confirmation popup over a background image. It holds a black first
 * message, an upper-cased red second message, and OK and cancel image buttons. showDialog builds
 * the dialog and calls setVisible(true), which blocks because the dialog is modal. Either button's
 * action sets _value and disposes the dialog, which releases that call so getPerformedAction can
 * report the choice. The overridden setVisible centres the dialog on the screen before showing it.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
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
import javax.swing.WindowConstants;

/**
 * A modal "OK" or "cancel" dialog box displaying two messages.
 *
 *
 */
public class EuCDDialog extends JDialog implements ActionListener {

    /**
     * Hidden owner frame shared by every instance, so the modal dialog needs no parent from the
     * caller.
     */
    protected static JFrame DUMMY_PARENT = new JFrame();
    protected boolean _value = false;
    protected EuButton buttonYes = null;
    protected EuButton buttonNo = null;
    protected EuLabel _messageAreaFirst = null;
    protected EuLabel _messageAreaSecond = null;

    /**
     * Returns true only when OK was clicked; cancel, or any other way the dialog closes, leaves
     * _value at its initial false.
     */
    public static boolean showDialog(String msgFirstPart, String msgSecondPart) {
        EuCDDialog me = new EuCDDialog(msgFirstPart, msgSecondPart);
        me.setVisible(true);
        return me.getPerformedAction();
    }

    public EuCDDialog(String msgFirstPart, String msgSecondPart) {
        // The true argument makes the dialog modal, which is what lets showDialog wait for the
        // user's choice.
        super(DUMMY_PARENT, true);
        DUMMY_PARENT.setVisible(false);
        setBounds(0, 0, 600, 225);
        setAlwaysOnTop(true);
        setUndecorated(true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Panel containing everything 
        final EuPanel euPanel = new EuPanel(EuImage.getImage("eucomponent/popup-inserer-DVD.png"));
        euPanel.setOpaque(false);
        euPanel.setLayout(new BoxLayout(euPanel, BoxLayout.Y_AXIS));


        // Panel containing labels 
        final EuPanel messagePanel = new EuPanel();
        messagePanel.setOpaque(false);
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));

        // Label 1
        _messageAreaFirst = new EuLabel();
        _messageAreaFirst.setOpaque(true);
        _messageAreaFirst.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 16));
        _messageAreaFirst.setForeground(Color.BLACK);
        _messageAreaFirst.setText(msgFirstPart);

        // Label 2
        _messageAreaSecond = new EuLabel();
        _messageAreaSecond.setOpaque(true);
        _messageAreaSecond.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 16));
        _messageAreaSecond.setForeground(Color.RED);
        // msgSecondPart must not be null, since it is upper-cased here.
        _messageAreaSecond.setText(msgSecondPart.toUpperCase());

        // Add labels to panel
        messagePanel.add(_messageAreaFirst);
        messagePanel.add(Box.createVerticalStrut(10));
        messagePanel.add(_messageAreaSecond);

        // Panel containing buttons 
        EuPanel btnPanel = new EuPanel();
        btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));

        // OK
        buttonYes = new EuButton("splashscreen/button-protect-OK.png");
        buttonYes.addActionListener(this);
        btnPanel.add(buttonYes);
        // Annuler
        buttonNo = new EuButton("splashscreen/button-protect-annuler.png");
        buttonNo.addActionListener(this);

        // Add spaces and buttons to panel
        btnPanel.add(Box.createHorizontalStrut(355));
        btnPanel.add(buttonYes);
        btnPanel.add(Box.createHorizontalStrut(10));
        btnPanel.add(buttonNo);
        btnPanel.add(Box.createHorizontalStrut(80));

        // Panel to hold messages 
        EuPanel messageHolder = new EuPanel();
        messageHolder.setLayout(new BoxLayout(messageHolder, BoxLayout.X_AXIS));
        messageHolder.add(Box.createHorizontalStrut(355));
        messageHolder.add(messagePanel);

        // Add everything to default panel
        euPanel.add(Box.createVerticalStrut(60));
        euPanel.add(messageHolder);
        euPanel.add(btnPanel);
        euPanel.add(Box.createVerticalGlue());

        getContentPane().add(euPanel, BorderLayout.CENTER);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        // Any other source, which here means the cancel button, yields false.
        _value = (source == buttonYes);
        dispose();
    }

    public boolean getPerformedAction() {
        return (_value);
    }

    @Override
    public void setVisible(boolean visible) {
        // Centres on the screen using integer halves: a 1920x1080 screen and the 600x225 size set
        // in the constructor give location (660, 427).
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension f = this.getSize();
        setLocation((d.width - f.width) / 2, (d.height - f.height) / 2);
        super.setVisible(visible);
        this.update(getGraphics());
    }
} // EuCDDialog
