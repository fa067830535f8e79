package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class LayoutUtilities {

    public static Box createHorizontalBox() {
        Box box = Box.createHorizontalBox();
        box.setBackground(UIManager.getColor("desktop"));
        return box;
    }

    public static Box createVerticalBox() {
        Box box = Box.createVerticalBox();
        box.setBackground(UIManager.getColor("desktop"));
        return box;
    }

    // Shortcuts for changing dimension of a component on the fly while preserving others

    public static void setPreferredWidth(JComponent c, int w) {
        // Reads the current preferred size and changes one axis, so the other axis keeps its
        // value.
        Dimension d = c.getPreferredSize();
        d.width = w;
        c.setPreferredSize(d);
    }

    /**
     * Setting maximum, minimum and preferred heights to the same value stops layouts from
     * stretching or shrinking the height.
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
        // Only this method guards against a null preferred size; the others dereference it
        // directly.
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

    public static void setPreferredHeight(JComponent c, int h) {
        Dimension d = c.getPreferredSize();
        d.height = h;
        c.setPreferredSize(d);
    }

    /**
     * Make a component spanning from one side to the other. The preferred and maximum sizes are set to the
     * largest possible width, keeping the current preferred height.
     * 
     * @param c JComponent that needs to be spanning
     */
    public static void makeHorizontalSpanning(JComponent c) {
        // Integer.MAX_VALUE width lets box layouts give the component all spare horizontal space.
        Dimension size = new Dimension(Integer.MAX_VALUE,
                (int) c.getPreferredSize().getHeight());
        c.setPreferredSize(size);
        c.setMaximumSize(size);
    }

    public static void makeVerticalSpanning(JComponent c) {
        Dimension size = new Dimension((int) c.getPreferredSize().getWidth(),
                Integer.MAX_VALUE);
        c.setPreferredSize(size);
        c.setMaximumSize(size);
    }

    /**
     * Center a component into a Jframe, making use of their respective dimensions
     * 
     * @param c JComponent that needs to be centered
     * @param f JFrame used as frame of reference for the centering
     */
    public static void centerInto(JComponent c, JFrame f) {
        // Find center
        int x = f.getWidth() / 2 - c.getWidth() / 2;
        int y = f.getHeight() / 2 - c.getHeight() / 2;

        // Move the component to the center
        c.setLocation(x, y);
    }
}
