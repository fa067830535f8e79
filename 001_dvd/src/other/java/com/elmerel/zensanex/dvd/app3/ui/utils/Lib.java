/*
 * Brings a component forward on the event thread: it requests focus, raises it if it is a Window,
 * and repaints on a later pass.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class Lib {

	public static void bringToFront(final Component component) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				component.requestFocusInWindow();
				component.requestFocus();
				if (component instanceof Window) {
					((Window) component).toFront();
				}
				// Queued again so the repaint runs after the events raised by the focus and raise
				// requests.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						component.update(component.getGraphics());
					}
				});
			}
		});
	}

}
