/*
 * Transparent, borderless scroll pane that scrolls only vertically and can draw its vertical bar
 * with EuScrollbarUI. Every constructor funnels into init, and the no-argument and view-only forms
 * turn the custom bar on.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.Component;
import java.awt.Point;
import java.io.Serializable;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;

public class EuScrollPane extends JScrollPane implements Serializable {

    public EuScrollPane() {
        this(true);
    }

    public EuScrollPane(Component view) {
        this(view, true);
    }

    public EuScrollPane(Component view, boolean customUI) {
        super(view);
        init(customUI);
    }

    public EuScrollPane(boolean customUI) {
        super();
        init(customUI);
    }

    /**
     * Resets both the viewport origin and the vertical bar's value, so the view shows the start of
     * its content.
     */
    public void scrollToTop() {
        final JViewport jv = this.getViewport();
        jv.setViewPosition(new Point(0, 0));
        getVerticalScrollBar().setValue(0);
    }

    private void init(boolean customUI) {
        // Make the scroll pane transparent by default.
        setOpaque(false);
        // Make the viewport transparent as well.
        getViewport().setOpaque(false);

        // No border around the scroll pane.
        setBorder(null);

        // Customize scrollbar.
        if (customUI) {
            getVerticalScrollBar().setUI(new EuScrollbarUI());
        }

        setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Content wider than the viewport can never be scrolled sideways, so views placed here
        // must fit the width.
        setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    }
}
