/*
 * Pins one or both dimensions of a component by writing the same value into its minimum, maximum
 * and preferred sizes.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Dimension;

import javax.swing.JComponent;

public class LayoutUtilities {

	public static void setFixedHeight(JComponent c, int h) {
		// Each getter's Dimension is changed on one axis and set back, so the other axis keeps its
		// earlier value.
		Dimension d = c.getMaximumSize();
		d.height = h;
		c.setMaximumSize(d);
		d = c.getMinimumSize();
		d.height = h;
		c.setMinimumSize(d);
		d = c.getPreferredSize();
		d.height = h;
		c.setPreferredSize(d);
	}

	public static void setFixedWidth(JComponent c, int w) {
		Dimension d = c.getMaximumSize();
		d.width = w;
		c.setMaximumSize(d);
		d = c.getMinimumSize();
		d.width = w;
		c.setMinimumSize(d);
		d = c.getPreferredSize();
		// Only the preferred size is null-checked here; setFixedHeight has no such check.
		if (d != null) {
			d.width = w;
			c.setPreferredSize(d);
		}
	}

	public static void setFixedSize(JComponent c, int w, int h) {
		// One Dimension instance is shared by all three sizes.
		Dimension d = new Dimension(w, h);
		c.setMinimumSize(d);
		c.setMaximumSize(d);
		c.setPreferredSize(d);
	}

}
