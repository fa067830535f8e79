/*
 * Pins Swing component sizes by writing the same value into the minimum, maximum and preferred
 * sizes, so layout managers that honour them cannot stretch or shrink that dimension.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Dimension;

import javax.swing.JComponent;

public class LayoutUtilities {
	/**
	 * Only the height changes. Each size keeps its current width, so the component can still
	 * resize horizontally between its minimum and maximum.
	 */
	public static void setFixedHeight(JComponent c, int h) {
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

	public static void setFixedWidth(JComponent c, int w) {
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
	}

	public static void setFixedSize(JComponent c, Dimension d) {
		c.setMinimumSize(d);
		c.setMaximumSize(d);
		c.setPreferredSize(d);
	}
}
