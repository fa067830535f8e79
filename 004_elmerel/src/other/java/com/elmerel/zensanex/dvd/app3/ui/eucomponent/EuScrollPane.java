/*
 * A transparent, borderless scroll pane whose vertical bar shows only when needed and whose
 * horizontal bar never shows. When setUI is true, which the no-flag constructors pass, the
 * vertical bar gets an EuScrollbarUI and 4 px of left padding.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

public class EuScrollPane extends JScrollPane {

    public EuScrollPane() {
        this(true);
    }

    public EuScrollPane(Component c) {
        this(c, true);
    }

    public EuScrollPane(boolean setUI) {
        super();

        init(setUI);
    }

    public EuScrollPane(Component c, boolean setUI) {
        super(c);

        init(setUI);
    }

    private void init(boolean setUI) {
        setOpaque(false);
        getViewport().setOpaque(false);
        setBorder(null);
        if (setUI) {
            getVerticalScrollBar().setUI(new EuScrollbarUI());
            getVerticalScrollBar().setBorder(
                    BorderFactory.createEmptyBorder(0, 4, 0, 0));
        }
        setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_AS_NEEDED);
        // Content wider than the viewport is clipped, with no sideways scrolling.
        setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);

    }

}
