/*
 * Borderless, always-on-top window that shows a busy image centred over the application frame. The
 * one-argument setVisible defaults to the search image. The two-argument form picks the image by
 * message type, recentres on the frame each time it is shown and forces an immediate repaint.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.waitcursor;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.ImageIcon;
import javax.swing.JWindow;

public class WaitCursor extends JWindow {

	private ApplicationFrame appFrame = null;

	public static final int SEARCH_MESSAGE = 0;

	public static final int LOADING_MESSAGE = 1;

	private EuPanel innerPanel = null;

	private ImageIcon searchImage;

	private ImageIcon loadingImage;

	public WaitCursor(ApplicationFrame frame) {
		this.appFrame = frame;
		setBounds(70, 80, 250, 60);
		setAlwaysOnTop(true);
		// The overridden setVisible(false) touches no fields, so calling it here, before
		// innerPanel exists, does not fail.
		setVisible(false);

		Container _contentPane = getContentPane();

		innerPanel = new EuPanel();
		_contentPane.add(innerPanel, BorderLayout.CENTER);

		searchImage = EuImage.getImage("shared/busySearchMsg.gif");
		loadingImage = EuImage.getImage("shared/loading.png");
	}

	public void setVisible(boolean visible) {
		if (!visible) {
			super.setVisible(false);
		} else {
			setVisible(visible, SEARCH_MESSAGE);
		}
	}

	public void setVisible(boolean visible, Integer msgType) {
		if (visible) {
			// Any type other than LOADING_MESSAGE falls back to the search image. A null msgType
			// throws NullPointerException when it is unboxed for this comparison.
			if (msgType == LOADING_MESSAGE) {
				innerPanel.setBackgroundImage(loadingImage);
			} else {
				innerPanel.setBackgroundImage(searchImage);
			}

			// Centres the window on the frame. A frame at x 100 that is 1000 wide gives x = 500 -
			// 125 + 100 = 475.
			int x = appFrame.getWidth() / 2 - this.getWidth() / 2
					+ appFrame.getX();
			int y = appFrame.getHeight() / 2 - this.getHeight() / 2
					+ appFrame.getY();
			setLocation(x, y);
		}

		super.setVisible(visible);
		if (visible) {
			// Paints the window right away rather than waiting for a queued repaint.
			this.update(this.getGraphics());
		}
	}

}
