/*
 * Shows a small always-on-top window holding an animated icon, centred over the ApplicationFrame,
 * while the application is busy. One shared instance is created on the first call to getInstance.
 * Callers toggle it with setVisible, and the two-argument form picks the icon by MESSAGE_TYPE,
 * then places and shows the window.
 */
package com.elmerel.zensanex.dvd.app3.ui.waitcursor;

import com.elmerel.zensanex.dvd.app3.ui.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.EventQueue;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * The wait cursor window.
 */
public class WaitCursor
        extends JWindow {

    /**
	 * Message type
	 */
	public static enum MESSAGE_TYPE{SEARCH,LOADING};

    /** The instance. */
    private static WaitCursor _this = null;

    private JLabel innerPanel;
    private ImageIcon searchImage;
    private ImageIcon loadingImage;

    /**
     * Called from getInstance. The content holds only the label, and pack sizes the window to fit
     * the icon.
     */
    private WaitCursor() {

        // Set the window always on top
        setAlwaysOnTop(true);
        // This goes through the override below, which only queues the hide. The hide path never
        // reads innerPanel, so it may run before the label exists.
        setVisible(false);

        final Container _contentPane = getContentPane();

        searchImage = EuImage.getImage("shared/wait.gif");
		loadingImage = EuImage.getImage("shared/wait.gif");


			innerPanel = new JLabel(searchImage);

        _contentPane.add(innerPanel, BorderLayout.CENTER);
        
        pack();
        _this = this;
    }

    public static WaitCursor getInstance() {

        if (_this == null) {
            _this = new WaitCursor();
        }
        return _this;
    }


    /**
     * @see java.awt.Component#setVisible(boolean)
     */
    @Override
    public void setVisible(final boolean v) {
        // Always defers to the event thread and always uses the SEARCH icon.
        EventQueue.invokeLater(()->setVisible(v, MESSAGE_TYPE.SEARCH));
	}
	
	public void setVisible(final boolean v,MESSAGE_TYPE msgType) {
		if (v) {
			if(msgType == MESSAGE_TYPE.LOADING){
				innerPanel.setIcon(loadingImage);
			}else{
				innerPanel.setIcon(searchImage);
			}
            // Centres the window on the frame: a frame 1000 wide at x 100 and a window 200 wide
            // give x = (500 - 100) + 100 = 500.
            int x = ((ApplicationFrame.getInstance().getWidth() / 2) - (getWidth() / 2))
                    + ApplicationFrame.getInstance().getX();

            int y = ((ApplicationFrame.getInstance().getHeight() / 2) - (getHeight() / 2))
                    + ApplicationFrame.getInstance().getY();

            setLocation(x, y);

        }

        super.setVisible(v);
        if (v) {
            forceRepaint();
        }
    }

    /**
     * Paints at once when called on the event thread; otherwise it queues the paint there.
     */
    public synchronized void forceRepaint() {
        if (EventQueue.isDispatchThread()) {
            update(getGraphics());
        } else {
            EventQueue.invokeLater(() -> update(getGraphics()));
        }

    }
}
