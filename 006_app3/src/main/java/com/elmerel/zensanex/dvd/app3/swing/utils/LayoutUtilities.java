/*
 * Pins a component's width, height or both by writing the same value into its minimum, maximum and
 * preferred sizes, so layout managers that honour these bounds cannot stretch or shrink it along
 * that axis.
 */
package com.elmerel.zensanex.dvd.app3.swing.utils;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * A set of static fonction for JComponent's size
 */
public class LayoutUtilities {

    /**
     * The other dimension of each size stays as the component currently reports it.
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
        // setSize is also called so the size applies at once, including in containers that have no
        // layout manager.
        c.setSize(d);
    }

    public static void setFixedSize(JComponent c, Dimension d) {
        c.setMinimumSize(d);
        c.setMaximumSize(d);
        c.setPreferredSize(d);
        c.setSize(d);
    }
}
