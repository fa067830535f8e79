/*
 * Displays a non-modal borderless window telling the user a disc check is running. showDialog
 * creates a window, stores it in the static field and returns at once, so the caller can run the
 * check and then call myDispose to close that same window. No buttons are shown.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPackedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class SecurityCheckInProgress extends JWindow {

    protected EuEditorPane _messageArea = null;
    /**
     * Holds the most recently shown window; each showDialog call replaces it, so myDispose closes
     * only the latest one.
     */
    protected static SecurityCheckInProgress me = null;

    public static void showDialog() {
        me = new SecurityCheckInProgress();
        me.setVisible(true);
    }

    public SecurityCheckInProgress() {
        String message = "<div id=\"toptext\">Vérification du disque en cours.\nMerci de patienter.</div>";

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = getSize();
        setBounds((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2, 590, 190);
        setAlwaysOnTop(true);

        // reconfigure the background of the Dialog
        final EuPanel euPanel = new EuPanel(EuImage.getImage("splashscreen/popup-inserer-DVD.png"));
        euPanel.setOpaque(false);
        // Same grid as the identification dialogs, so the message lands in the same spot over the
        // same background image.
        euPanel.setLayout(new TableLayout(new double[][] { { 220d, TableLayout.FILL, 8 }, { 8d, TableLayout.FILL, 32, 8 } }));

        final JPanel messagePanel = new JPanel();
        messagePanel.setOpaque(false);
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.X_AXIS));

        _messageArea = new EuEditorPane();
        _messageArea.setCssFile("/files/HTMLEditorKit.css");
        _messageArea.setOpaque(false);
        _messageArea.setBorder(BorderFactory.createEmptyBorder());
        _messageArea.setEditable(false);
        _messageArea.setHTML(message);
        messagePanel.add(_messageArea);

        final EuPackedPanel btnPanel = new EuPackedPanel();
        btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
        btnPanel.setOpaque(false);
        btnPanel.add(Box.createHorizontalGlue());

        euPanel.add(messagePanel, new TableLayoutConstraints(1, 1));
        getContentPane().add(euPanel);

    }

    @Override
    public void setVisible(boolean v) {
        super.setVisible(v);
        if (v) {
			// Paints the window immediately instead of waiting for a queued repaint, so the
			// message appears even if the calling thread goes straight into long work.
			update(getGraphics());
        }
    }

    /**
     * Requires an earlier showDialog call; before one, the static field is still null.
     */
    public static void myDispose() {
        me.dispose();
    }
}
