package com.elmerel.zensanex.dvd.app3.ui.appcomponent.waitcursor;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.BorderLayout;
import java.awt.EventQueue;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Wait cursor displays during search or loading operations. At the end of the operation it
 * disappears
 *
 *
 */
public class WaitCursor extends JWindow {

    // ===========================================================
    // Variables
    // ===========================================================
    private static WaitCursor _this;
    private ApplicationFrame appFrame;
    private JLabel innerPanel;
    private ImageIcon searchImage;
    private ImageIcon loadingImage;

    public static enum MESSAGE_TYPE {

        SEARCH, LOADING
    };

    // ===========================================================
    // Constructor
    // ===========================================================
    private WaitCursor(ApplicationFrame af) {
        super();
        appFrame = af;
        setAlwaysOnTop(true);
        // Goes through the overridden setVisible, which defers the call to the event queue, so
        // hiding runs after construction ends.
        setVisible(false);

        searchImage = EuImage.getImage("shared/busySearchMsg.gif");
        loadingImage = EuImage.getImage("shared/loading.gif");

        innerPanel = new JLabel(searchImage);
        getContentPane().add(innerPanel, BorderLayout.CENTER);
        pack();
        // Also assigned here so the instance is registered even when the constructor runs outside
        // getInstance.
        _this = this;
    }

    /**
     * Lazy and unsynchronized, so concurrent first calls could create two windows. The window is
     * centred on the application frame as it stands when shown, so a first call made before the
     * frame exists is harmless.
     */
    public static WaitCursor getInstance() {
        if (null == _this) {
            _this = new WaitCursor(ApplicationFrame.getInstance());
        }
        return _this;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    /**
     * use this method in order to display a wait cursor that contains a search message
     */
    @Override
    public void setVisible(final boolean visible) {
        // Callable from any thread; the work is queued on the event dispatch thread and always
        // shows the search image.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                setVisible(visible, MESSAGE_TYPE.SEARCH);
            }
        });
    }

    // ===========================================================
    // Methods
    // ===========================================================
    public void setVisible(boolean visible, MESSAGE_TYPE msgType) {
        if (visible) {
            appFrame = ApplicationFrame.getInstance();
            if (msgType == MESSAGE_TYPE.LOADING) {
                innerPanel.setIcon(loadingImage);
            } else {
                innerPanel.setIcon(searchImage);
            }

            // Centers on the application frame. For example, a 1000x800 frame at (100, 50) with a
            // 200x100 window gives x = 500 - 100 + 100 = 500 and y = 400 - 50 + 50 = 400.
            int x = appFrame.getWidth() / 2 - getWidth() / 2 + appFrame.getX();
            int y = appFrame.getHeight() / 2 - getHeight() / 2 + appFrame.getY();
            setLocation(x, y);
        }
        super.setVisible(visible);

        if (visible) {
            // Paints at once, so the image appears even while the event thread is busy with the
            // operation.
            forceRepaint();
        }
    }

    public void forceRepaint() {
        // getGraphics returns null while the window is not displayable.
        update(getGraphics());
    }
} // WaitCursor
