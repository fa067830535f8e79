/*
 * A JFrame with a fixed window icon that, the first time it is shown, centers itself over a parent
 * component. With no parent it centers over the application frame from GlobalResources. After
 * every show it requests focus, moves to the front and repaints.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class EuFrame extends JFrame {

    /**
     * True until the first setVisible(true); later shows keep whatever position the frame has.
     */
    private boolean firstDisplay;
    private Component parent;

    public EuFrame(Component parent, String title) {
        super(title);

        this.parent = parent;

        setIconImage(EuImage.getImage("eu_16x16.gif").getImage());

        firstDisplay = true;
    }

    public EuFrame(String title) {
        this(null, title);
    }

    public EuFrame() {
        this("Encyclop\u00e6dia Zensanex");
    }

    public void setParent(Component parent) {
        this.parent = parent;
    }

    @Override
    public void setVisible(boolean v) {

        if (v && firstDisplay) {
            Component c = (parent != null) ? parent : GlobalResources
                    .getApplicationFrame();

            // Centering uses the current size, so the frame should be sized before its first show.
            // A parent at x 100, 800 wide, and a frame 400 wide give x = 400 - 200 + 100 = 300.
            int x = c.getWidth() / 2 - getWidth() / 2 + c.getX();
            int y = c.getHeight() / 2 - getHeight() / 2 + c.getY();

            setLocation(x, y);

            firstDisplay = false;
        }

        super.setVisible(v);

        if (v) {
            bringToFront();
        }
    }

    // Requests focus, brings the frame to the front, then repaints it
    public void bringToFront() {

        // Focus and toFront run in a later event, after the show has been processed. The repaint
        // is queued one step later still.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                EuFrame.this.requestFocus();
                EuFrame.this.toFront();

                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // update with the frame's own Graphics repaints it at once instead of
                        // waiting for a scheduled repaint.
                        EuFrame.this.update(EuFrame.this.getGraphics());
                    }
                });
            }
        });
    }
}
