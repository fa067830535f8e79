/*
 * Pins component sizes for Swing layout managers by writing the same value into the minimum,
 * maximum and preferred sizes.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Utilitaires pour simplifier certaines manipulations dans les layouts Swing.
 *
 */
public class LayoutUtilities {

	public static void setFixedHeight(final JComponent c, int h) {
		// Each getter's Dimension is edited and set back, so the other axis keeps its current
		// value; for example, a 300x20 preferred size with h=40 becomes 300x40.
		Dimension maxD = c.getMaximumSize();
		maxD.height = h;
		c.setMaximumSize(maxD);
		Dimension minD = c.getMinimumSize();
		minD.height = h;
		c.setMinimumSize(minD);
		Dimension prefD = c.getPreferredSize();
		prefD.height = h;
		c.setPreferredSize(prefD);

	}

	public static void setFixedWidth(final JComponent c, int w) {
		Dimension maxD = c.getMaximumSize();
		maxD.width = w;
		c.setMaximumSize(maxD);

		Dimension minD = c.getMinimumSize();
		minD.width = w;
		c.setMinimumSize(minD);

		Dimension prefD = c.getPreferredSize();
		if (prefD != null) {
			prefD.width = w;
			c.setPreferredSize(prefD);
		}

	}

	public static void setFixedSize(JComponent c, int w, int h) {
		Dimension d = new Dimension(w, h);
		c.setMinimumSize(d);
		c.setMaximumSize(d);
		c.setPreferredSize(d);
		// setSize also changes the current bounds at once, before any layout pass runs.
		c.setSize(d);
	}

    public static void setFixedSize(JComponent c, Dimension d) {
        c.setMinimumSize(d);
        c.setMaximumSize(d);
        c.setPreferredSize(d);
        c.setSize(d);
    }
	
}
