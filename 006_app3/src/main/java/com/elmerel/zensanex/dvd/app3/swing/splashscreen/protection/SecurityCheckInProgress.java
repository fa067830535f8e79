/*
 * Shows a non-modal, always-on-top waiting window while the key check runs. showDialog creates the
 * window, stores it in the static me and returns at once, so the caller can run the check.
 * myDispose then closes that same window. The window reuses the protection background and CSS of
 * the message boxes, with the text in the centre cell.
 */
package com.elmerel.zensanex.dvd.app3.swing.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.swing.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel.EuPackedPanel;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.swing.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * Window shown on top while the key check is running.
 */
public class SecurityCheckInProgress extends JWindow {

    /**
     * Holds the window from the latest showDialog call. myDispose acts on this window, so it must
     * be called after showDialog.
     */
    protected static SecurityCheckInProgress me = null;
    protected EuEditorPane _messageArea;

    public SecurityCheckInProgress() {
        String message = "<div id=\"toptext\">Vérification en cours.<br/>Veuillez patienter.</div>";
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The size is still 0x0 here, so this first position places the top-left corner at the
        // screen centre. setVisible recentres the window once its real size is set.
        Dimension frameSize = this.getSize();
        this.setBounds((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2,
                AppFrameManager.getScaledIntValue(560), AppFrameManager.getScaledIntValue(190));
        setAlwaysOnTop(true);
        EuPanel euPanel = new EuPanel(EuImage.getImage("splashscreen/background-protect"+AppFrameManager.uhdExt()+".png"));
        euPanel.setOpaque(false);
        // Unlike SecurityBase, the 180 left offset here is a layout column. The message goes in
        // cell (1, 1), between that column and the right gap.
        euPanel.setLayout(new TableLayout(new double[][] { { AppFrameManager.getScaledIntValue(180), // 0: left gap
                -1, // 1: expands to take the extra space
                AppFrameManager.getScaledIntValue(15) }, // 2: Right gap
                        { AppFrameManager.getScaledIntValue(15), // 0: Top gap
                                -1, // 1: message
                                AppFrameManager.getScaledIntValue(31), // 2: buttons
                                AppFrameManager.getScaledIntValue(10) // 3: bottom gap
                        }
        }));
        JPanel messagePanel = new JPanel();
        messagePanel.setOpaque(false);
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.X_AXIS));

        _messageArea = new EuEditorPane();
        _messageArea.setCssFile("/resource/files/HTMLEditorKit"+AppFrameManager.uhdExt()+".css");
        _messageArea.setOpaque(false);
        _messageArea.setBorder(BorderFactory.createEmptyBorder());
        _messageArea.setEditable(false);
        _messageArea.setHTML(message);
        messagePanel.add(_messageArea);

        EuPackedPanel btnPanel = new EuPackedPanel();
        btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
        btnPanel.setOpaque(false);
        btnPanel.add(Box.createHorizontalGlue());

        euPanel.add(messagePanel, new TableLayoutConstraints(1, 1));
        getContentPane().add(euPanel);
    }

    /**
     * Returns as soon as the window is shown, because a JWindow is not modal.
     */
    public static void showDialog() {
        me = new SecurityCheckInProgress();
        me.setVisible(true);
    }

    public static void myDispose() {
        me.dispose();
    }

    @Override
    public void setVisible(boolean v) {
        // Center the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        // If the scaled size is 560x190 on a 1920x1080 screen, the window lands at (680, 445).
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        super.setVisible(v);
    }
}
