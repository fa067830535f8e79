/*
 * Per list item, supplies the text, icon, insets and colors that a multiline list cell is built
 * from and painted with.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.ImageIcon;

public interface IMultilineListCellRenderer {
    public ImageIcon getIcon(Object obj);
    public String getText(Object obj);
    public Color getBackground(Object obj);
    public Insets getInsets(Object obj);
    public Color getSelectedBackground(Object obj);
    public Color getSelectedForeground(Object obj);
}
