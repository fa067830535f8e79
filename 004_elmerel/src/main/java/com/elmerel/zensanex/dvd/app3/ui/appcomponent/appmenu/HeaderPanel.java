/*
 * Wraps the application menu bar in a horizontal box centred in a non-opaque BorderLayout panel,
 * so whatever is painted behind it shows through.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.JPanel;

public class HeaderPanel extends JPanel {

    public HeaderPanel(AppMenuBar appMenuBar) {
        setOpaque(false);
        Box top = Box.createHorizontalBox();
        this.setLayout(new BorderLayout());
        top.add(appMenuBar);
        this.add(top, BorderLayout.CENTER);
        top.setBorder(null);
        this.revalidate();
    }
}
