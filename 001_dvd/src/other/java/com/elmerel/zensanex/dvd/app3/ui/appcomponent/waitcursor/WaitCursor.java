/*
 * Borderless window kept on top that shows a busy image centred over the application frame, as
 * either a search or a loading message. The last instance built is kept in a static field for
 * getInstance, which returns null until one exists. Showing it picks the image, recentres the
 * window, shows it, then paints it at once.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.waitcursor;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class WaitCursor extends JWindow {

    private static WaitCursor _this;

    private JLabel innerPanel;
    private ApplicationFrame appFrame;

    private ImageIcon searchImage;
    private ImageIcon loadingImage;

    public static enum MESSAGE_TYPE { SEARCH, LOADING };

    public WaitCursor(ApplicationFrame appFrame) {

        this.appFrame = appFrame;

        this.setAlwaysOnTop(true);
        // Through the override below, hiding skips the icon and placement steps, so this call is
        // fine before innerPanel exists.
        this.setVisible(false);

        Container _contentPane = getContentPane();

        searchImage = EuImage.getImage("shared/busySearchMsg.gif");
        loadingImage = EuImage.getImage("shared/loading.gif");

        innerPanel = new JLabel(searchImage);

        _contentPane.add(innerPanel, BorderLayout.CENTER);

        pack();

        _this =  this;
    }

    public static WaitCursor getInstance() {
        return _this;
    }

    @Override
    public void setVisible(boolean visible) {

        this.setVisible(visible, MESSAGE_TYPE.SEARCH);
    }

    public void setVisible(boolean visible, MESSAGE_TYPE msgType) {

        if (visible) {

            // sets the label icon to the message type asked
            if (msgType == MESSAGE_TYPE.LOADING) {
                innerPanel.setIcon(loadingImage);
            } else {
                innerPanel.setIcon(searchImage);
            }

            // put hourglass in the center of the top frame
            int x = appFrame.getWidth()/2 - this.getWidth()/2 + (int) appFrame.getX();
            int y = appFrame.getHeight()/2 - this.getHeight()/2 + (int) appFrame.getY();
            this.setLocation(x, y);
        }

        super.setVisible(visible);

        if (visible) {
            forceRepaint();
        }
    }

    public void forceRepaint() {
        // update on the window's own Graphics paints immediately instead of queuing a repaint.
        this.update(this.getGraphics());
    }
}
