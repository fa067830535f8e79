/*
 * Base dialog that is modal, undecorated and always on top, with a preferred size of 310×120. It
 * is centred on the application frame when one is available.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog;

import com.elmerel.zensanex.dvd.app3.GlobalResources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * Cette classe est une implémentation générique de la classe Jdialog
 *
 */
public class EuDialogMain extends JDialog {

	/**
	 * These hide the ImageObserver WIDTH and HEIGHT constants inherited through JDialog, so
	 * subclasses that read WIDTH get 310.
	 */
	protected static final int WIDTH = 310;
	protected static final int HEIGHT = 120;

	public EuDialogMain(Frame parent, String title) {
		super(parent, title, true);
		setPreferredSize(new Dimension(WIDTH, HEIGHT));
		setUndecorated(true);
		setAlwaysOnTop(true);

		// positionnement de la boite de dialogue
		Component c = GlobalResources.getApplicationFrame();
		if (c != null) {
			// Centring uses the constants, not the packed size. Example: a frame 800 wide at x 100
			// gives x = 400 − 155 + 100 = 345.
			int x = c.getWidth() / 2 - WIDTH / 2 + c.getX();
			int y = c.getHeight() / 2 - HEIGHT / 2 + c.getY();
			setLocation(x, y);
		}
	    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
	}
}
