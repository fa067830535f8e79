/*
 * Image-based check box styled like EuButton: no border, fill, focus paint or opacity, a hand
 * cursor, and icons loaded from a base file name plus suffixed state variants. Constructors chain
 * to the no-argument one, then to setIcons, then set the action command, tooltip and listener.
 * setEnabled clears the selection and changes the enabled state and cursor together in one task on
 * the AWT event thread.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

public class EuCheckBox extends JCheckBox {

    public EuCheckBox() {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setMargin(new Insets(0, 0, 0, 0));
        setBorderPainted(false);
        setFocusPainted(false);
        setContentAreaFilled(false);
        setOpaque(false);
    }

    public EuCheckBox(String imageName, String actionCommand, String toolTipText, ActionListener al) {
        this(imageName);
        setActionCommand(actionCommand);
        if (toolTipText != null)
        setToolTipText(toolTipText);
        addActionListener(al);
    }

    public EuCheckBox(String imageName, String actionCommand, String toolTipText) {
        this(imageName);
        setActionCommand(actionCommand);
        // Unlike the four-argument constructor, this one passes the tooltip on even when it is
        // null.
        setToolTipText(toolTipText);
    }

    public EuCheckBox(String imageName) {
        this();
        setIcons(imageName);
    }

    /**
     * Deselection, enabled state and cursor are applied in a single queued task, so right after
     * this call isEnabled and isSelected still report the old values.
     */
    public void setEnabled(final boolean enabled) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                EuCheckBox.super.setSelected(false);
                EuCheckBox.super.setEnabled(enabled);
                setCursor(Cursor.getPredefinedCursor(enabled? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
            }
        });
    }


    /**
     * Set the different icons depending on the status.
     * Search file name variant from the default image file
     * in the following order:
     * '???-disabled', '???-over', '???-clicked', '???-selected'
     **/
    public void setIcons(String s) {
        // Base name and extension are split at the last dot, e.g. "opt.png" gives "opt" and
        // ".png". There is no repeated-name check, so each call reloads all images.
        String defaultImageName = s.substring(0, s.lastIndexOf('.'));
        String ext = s.substring(s.lastIndexOf('.'));
        ImageIcon def = EuImage.getImage(defaultImageName + ext);
        setIcon(def);
        LayoutUtilities.setFixedSize(this, def.getIconWidth(), def.getIconHeight());
        ImageIcon icn = EuImage.getImage(defaultImageName + "-disabled" + ext);
        if (icn != null) setDisabledIcon(icn);
        icn = EuImage.getImage(defaultImageName + "-over" + ext);
        if (icn != null) setRolloverIcon(icn);
        icn = EuImage.getImage(defaultImageName + "-clicked" + ext);
        if (icn != null) setPressedIcon(icn);
        icn = EuImage.getImage(defaultImageName + "-selected" + ext);
        if (icn != null) {
            setSelectedIcon(icn);
            // No separate selected-rollover image is looked up; the selected icon is reused for
            // rollover.
            setRolloverSelectedIcon(icn);
        }
        
    }

}
