/*
 * A popup menu that uses heavyweight popup windows, an EuBorder with a grey line and filled
 * background, and 4 px of inner padding.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;

public class EuPopupMenu extends JPopupMenu {

    public EuPopupMenu() {
        super();

        setLightWeightPopupEnabled(false);

        EuBorder border = new EuBorder();
        border.borderColor = new Color(0xACACAC);
        border.fillRectBackground = true;

        setBorder(
                BorderFactory.createCompoundBorder(
                border,
                BorderFactory.createEmptyBorder(4, 4, 4, 4)));

        setOpaque(false);
    }

}
