/*
 * Image-driven Swing button with no border, fill or focus paint, whose look comes wholly from a
 * family of image files. The convenience constructors chain down to the no-argument one for
 * styling, then load icons, then wire the action command, tooltip and listener. setIcons derives
 * each state icon from the base file name and fixes the button to the base image size. Enable and
 * selection changes update the cursor later on the AWT event thread, so the cursor shown is the
 * one set by the last queued task.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class EuButton extends JButton {

    /**
     * Last image name passed to setIcons; a repeated call with the same name returns without
     * reloading.
     */
    private String currentImage;



    public EuButton() {
        // The hand cursor marks the button as clickable; setEnabled and setSelected later switch
        // between it and the default cursor.
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        setMargin(new Insets(0, 0, 0, 0));
        setBorderPainted(false);
        setFocusPainted(false);
        setContentAreaFilled(false);
        setOpaque(false);

        // Default button size in case we forget to call setIcons
        setSize(10, 10);
    }

    public EuButton(String imageName, String actionCommand, String toolTipText, ActionListener al) {
        this(imageName);
       
        setActionCommand(actionCommand);
        // A null tooltip is skipped, so no tooltip is set.
        if (toolTipText != null)
        setToolTipText(toolTipText);
        addActionListener(al);
    }

    public EuButton(String imageName) {
        this();
        setIcons(imageName);
    }

    /**
     * Deselecting first queues a hand-cursor task; the enabled state and its cursor are applied in
     * a second queued task, which runs later and so wins. isEnabled keeps its old value until that
     * task runs.
     */
    public void setEnabled(final boolean enabled) {
        setSelected(false);
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                EuButton.super.setEnabled(enabled);
                setCursor(Cursor.getPredefinedCursor(enabled? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
            }
        });
    }


    /**
     * A selected button shows the default cursor and an unselected one the hand cursor; only the
     * cursor change is deferred.
     */
    public void setSelected(final boolean b) {
        super.setSelected(b);
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                setCursor(Cursor.getPredefinedCursor(b? Cursor.DEFAULT_CURSOR : Cursor.HAND_CURSOR));
            }
        });
    }

    /**
     * Set the different icons depending on the status.
     * Search file name variant from the default image file
     * in the following order:
     * '???-disabled', '???-over', '???-clicked', '???-selected', '???-selected-over'
     *
     * The focus is not painted.
     **/
    public void setIcons(String s) {
       // Skips reloading when the same image name is given again.
       if (currentImage != null && currentImage.equals(s)) return; // already initialized
       currentImage = s;
        // Splits at the last dot: "menu/home.png" gives base "menu/home" and extension ".png", so
        // the rollover file is "menu/home-over.png". The name must contain a dot, or substring
        // throws.
        String defaultImageName = s.substring(0, s.lastIndexOf('.'));
        String ext = s.substring(s.lastIndexOf('.'));
        ImageIcon def = EuImage.getImage(defaultImageName + ext);
        setIcon(def);
        // The button is pinned to the base image's width and height.
        LayoutUtilities.setFixedSize(this, def.getIconWidth(), def.getIconHeight());
        ImageIcon icn = EuImage.getImage(defaultImageName + "-disabled" + ext);
        // Each variant is optional; a missing file leaves that state with Swing's default
        // handling.
        if (icn != null) setDisabledIcon(icn);
        icn = EuImage.getImage(defaultImageName + "-over" + ext);
        if (icn != null) setRolloverIcon(icn);
        icn = EuImage.getImage(defaultImageName + "-clicked" + ext);
        if (icn != null) setPressedIcon(icn);
        icn = EuImage.getImage(defaultImageName + "-selected" + ext);
        if (icn != null) {
            setSelectedIcon(icn);
            ImageIcon selectedOverIcn = EuImage.getImage(defaultImageName + "-selected-over" + ext);
            // Rollover while selected falls back to the selected icon when no "-selected-over"
            // image exists.
            setRolloverSelectedIcon(selectedOverIcn == null ? icn : selectedOverIcn);
        }
    }



}
