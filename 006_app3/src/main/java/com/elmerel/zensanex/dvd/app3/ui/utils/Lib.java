/*
 * Raises or lowers a component: both methods request keyboard focus, call toFront or toBack only
 * when the component is a Window, then queue an update call on the event dispatch thread so the
 * repaint runs after pending events.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;

public class Lib {

	public static void bringToFront(final Component component) {
		component.requestFocusInWindow();
		component.requestFocus();

		if (component instanceof Window)
			((Window) component).toFront();

		EventQueue.invokeLater(() -> component.update(component.getGraphics()));
	}


	public static void bringToBack(final Component component) {
		component.requestFocusInWindow();
		component.requestFocus();
		
		if (component instanceof Window)
			((Window) component).toBack();

		EventQueue.invokeLater(() -> component.update(component.getGraphics()));
	}

}
