/*
 * Base for the undecorated, modal message boxes used during the key check. Subclasses pass their
 * buttons and HTML message to the constructor, which sizes the window, lays the text and buttons
 * over a background picture, and listens to both buttons. Because the dialog is modal,
 * setVisible(true) returns only after a button click or a close disposes it. After that,
 * getPerformedAction reports true only if the yes button was clicked.
 */
package com.elmerel.zensanex.dvd.app3.swing.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.swing.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.borders.ShadowBorder;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel.EuPackedPanel;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.swing.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.data.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * The base class for protection boxes message boxes.
 *
 */
@SuppressWarnings("serial")
public abstract class SecurityBase extends JDialog implements ActionListener {

    /**
     * A shared hidden owner frame, so each modal box has a parent without showing a real window.
     */
    protected static JFrame DUMMY_PARENT = new JFrame();
    // value of the button pressed: true: yes; false no
    protected boolean _value = false;

    protected JButton _btnYes = null;
    protected JButton _btnNo = null;

    protected EuEditorPane _messageArea = null;

    /**
     * Builds an undecorated modal box showing the HTML message and the given buttons.
     */
    public SecurityBase(JButton yesButton, JButton noButton, boolean firstNoButton, String message) {
        // Modal means setVisible(true) blocks the caller until dispose runs.
        super(DUMMY_PARENT, true); // modal

        DUMMY_PARENT.setVisible(false);
        getContentPane().setBackground(Color.white);
        setAlwaysOnTop(true);
        setUndecorated(true);

        // Closing through the window system disposes the dialog without an action event, so _value
        // stays false.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        if (Platform.isMacOS) {
            setBounds(0, 0, AppFrameManager.getScaledIntValue(560), AppFrameManager.getScaledIntValue(190));
            setBackground(new Color(0, true)); // make the black background fully transparent
        } else {
            // 574 is 560 plus 7 on each side for the shadow border, so the visible area matches
            // the 560x190 used on macOS.
            setBounds(0, 0, AppFrameManager.getScaledIntValue(574), AppFrameManager.getScaledIntValue(204)); // border 7 on all side
            // Draw the shadow border
            getRootPane().setBorder(new ShadowBorder(7));
            this.setBackground(new Color(0, 0, 0, 0)); // make the black background fully transparent
        }
        EuPanel euPanel = new EuPanel(EuImage.getImage("splashscreen/background-protect"+AppFrameManager.uhdExt()+".png"));
        euPanel.setOpaque(false);
        // Content goes into column 0, which takes all the width left of the 15-pixel right gap.
        // The message row takes the height not used by the gaps and the 31-pixel button row.
        euPanel.setLayout(new TableLayout(new double[][] { { -1, // 0: expands to take the extra space
                AppFrameManager.getScaledIntValue(15) }, // 1: Right gap
                        { AppFrameManager.getScaledIntValue(15), // 0: Top gap
                                -1, // 1: message
                                AppFrameManager.getScaledIntValue(31), // 2: buttons
                                AppFrameManager.getScaledIntValue(10) // 3: bottom gap
                        }
        }));

        EuPanel messagePanel = new EuPanel();
        // Starts the message text 180 scaled pixels from the left edge.
        messagePanel.setBorder(BorderFactory.createEmptyBorder(0, AppFrameManager.getScaledIntValue(180), 0, 0));
        messagePanel.setOpaque(false);
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.X_AXIS));

        _messageArea = new EuEditorPane();
        _messageArea.setCssFile("/resource/files/HTMLEditorKit"+AppFrameManager.uhdExt()+".css");
        _messageArea.setOpaque(false);
        _messageArea.setForeground(new Color(0));
        _messageArea.setBorder(BorderFactory.createEmptyBorder());
        _messageArea.setEditable(false);
        _messageArea.setHTML(message);
        messagePanel.add(_messageArea);

        EuPackedPanel btnPanel = new EuPackedPanel();
        btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
        btnPanel.setOpaque(false);
        // The leading glue pushes the buttons to the right edge.
        btnPanel.add(Box.createHorizontalGlue());

        if (noButton != null) {
            _btnNo = noButton;
            _btnNo.addActionListener(this);
        }
        if (yesButton != null) {
            _btnYes = yesButton;
            _btnYes.addActionListener(this);

            btnPanel.add(_btnYes);
        }
        // Container.add moves a child that is already present, so the yes button added above ends
        // up where this branch puts it. With firstNoButton the order is no, gap, yes; otherwise it
        // is yes, gap, no. The 10-pixel gap is added only before a second button that exists.
        if (firstNoButton) {
            if (_btnNo != null) {
                btnPanel.add(_btnNo);
            }
            if (_btnYes != null) {
                btnPanel.add(Box.createHorizontalStrut(AppFrameManager.getScaledIntValue(10)));
                btnPanel.add(_btnYes);
            }
        } else {
            if (_btnYes != null) {
                btnPanel.add(_btnYes);
            }
            if (_btnNo != null) {
                btnPanel.add(Box.createHorizontalStrut(AppFrameManager.getScaledIntValue(10)));
                btnPanel.add(_btnNo);
            }
        }
        euPanel.add(messagePanel, new TableLayoutConstraints(0, 1));
        euPanel.add(btnPanel, new TableLayoutConstraints(0, 2));

        getContentPane().add(euPanel);
    }

    /**
     * Replaces the shown HTML message.
     */
    public void setText(String text) {
        _messageArea.setHTML(text);
    }

    /**
     * Any button other than _btnYes counts as no. dispose ends the modal wait in setVisible.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        _value = (src == _btnYes);
        dispose();
    }

    public boolean getPerformedAction() {
        return _value;
    }

    /**
     * Centres the box before showing it: 574x204 on a 1920x1080 screen goes to (673, 438). For
     * this modal dialog, super.setVisible(true) returns only once the box is disposed.
     */
    public void setVisible(boolean v) {
        // Center the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        super.setVisible(v);
    }

}
