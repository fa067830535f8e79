/*
 * Popup menu that is transparent and borderless and can be pinned to a fixed size: when both width
 * and height are given, getWidth and getHeight report those values instead of the laid-out size.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.util.Platform;

import javax.swing.JPopupMenu;

/**
 * Popup component
 */
public class EuPopupMenu extends JPopupMenu {

    private int w = -1, h = -1;

    public EuPopupMenu() {
        this(-1, -1);
    }

    public EuPopupMenu(int w, int h) {
        super();
        setOpaque(false);
        setBorder(null);
        if (!Platform.isMacOS)
            setLightWeightPopupEnabled(false);
        // Both values must differ from -1, so giving only one of them leaves the popup unsized.
        if (w != -1 && h != -1) {
            this.w = w;
            this.h = h;
            setPopupSize(w, h);
        }
        pack();
        revalidate();
    }

    @Override
    public int getWidth() {
        if (w != -1)
            return w;
        return super.getWidth();
    }

    @Override
    public int getHeight() {
        if (h != -1)
            return h;
        return super.getHeight();
    }


}
