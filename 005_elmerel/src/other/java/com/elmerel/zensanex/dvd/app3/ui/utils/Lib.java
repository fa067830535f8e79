/*
 * Brings a component to the front and gives it focus on the event thread, then repaints it.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;

public class Lib {


	public static void bringToFront(final Component component) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				component.requestFocusInWindow();
				component.requestFocus();
				if (component instanceof Window) {
					((Window) ((Window) component)).toFront();
				}
				// The repaint is nested in a second event so it runs after events queued by the
				// steps above.
				EventQueue.invokeLater(new Runnable() {

					public void run() {
						component.update(component.getGraphics());

					}

				});

			}
		});
	}

}
