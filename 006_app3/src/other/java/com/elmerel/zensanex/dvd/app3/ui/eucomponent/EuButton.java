/*
 * Makes an image-only button: no border, fill or focus ring, a hand cursor, and a size fixed to
 * its default icon. From one base image name it loads optional disabled, rollover, pressed and
 * selected variants by inserting suffixes before the extension part. setEnabled and setSelected
 * queue their cursor changes on the event thread.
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

@SuppressWarnings("serial")
public class EuButton extends JButton
{
    /**
     * Holds the last name passed to setIcons, so repeating the same name skips reloading.
     */
    private String currentImage;

    /**
     * Constructeur de EuButton
     */
    public EuButton()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setMargin(new Insets(0, 0, 0, 0));
        setBorderPainted(false);
        setFocusPainted(false);
        setContentAreaFilled(false);
        setOpaque(false);
        setSize(10, 10);
    }

    public EuButton(String imageName, String actionCommand, String toolTipText, ActionListener al) {
        this(imageName);
        setActionCommand(actionCommand);
        if (toolTipText != null)
            setToolTipText(toolTipText);
        addActionListener(al);
    }

    public EuButton(final String imageName)
    {
        this();
        setIcons(imageName);
    }

    @Override
    public void setEnabled(final boolean enabled)
    {

        // At double usage of this button this hack will set the
        // active cursor to the corresponding associated
        // state (on or off)
        // @see EuButton#setSelected
        setSelected(false);

        // The setSelected(false) call above has already queued a hand cursor, and this runnable
        // runs after it. A disabled button therefore ends with the default cursor. Each call also
        // clears the selection.
        EventQueue.invokeLater(() -> {
            super.setEnabled(enabled);
            setCursor(Cursor.getPredefinedCursor(enabled ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
        });
    }

    @Override
    public void setSelected(final boolean b)
    {
        super.setSelected(b);

        EventQueue.invokeLater(() -> {
            setCursor(Cursor.getPredefinedCursor(b ? Cursor.DEFAULT_CURSOR : Cursor.HAND_CURSOR));
        });
    }

    public void setIcons(String imageName)
    {
        if (currentImage != null && currentImage.equals(imageName))
        {
            return;
        }

        // TODO utiliser reg exp plus avantageux
        currentImage = imageName;
        setupIcons();
    }

    private void setupIcons()
    {
        char extSeparationChar = currentImage.contains("@") ? '@' : '.';

        String defaultImageName = currentImage.substring(0, currentImage.lastIndexOf(extSeparationChar));
        String ext = currentImage.substring(currentImage.lastIndexOf(extSeparationChar));

        ImageIcon icn;

        ImageIcon def = EuImage.getImage(defaultImageName + ext);
        setIcon(def != null ? def : null);
        // The base image must load, because its width and height fix the button's size.
        LayoutUtilities.setFixedSize(this, def.getIconWidth(), def.getIconHeight());

        // Each variant is optional; when an image is missing, that state's icon is left unset.
        icn = EuImage.getImage(defaultImageName + "-disabled" + ext);
        if (icn != null)
        {
            setDisabledIcon(icn);
        }

        icn = EuImage.getImage(defaultImageName + "-over" + ext);
        if (icn != null)
        {
            setRolloverIcon(icn);
        }

        icn = EuImage.getImage(defaultImageName + "-clicked" + ext);
        if (icn != null)
        {
            setPressedIcon(icn);
        }

        icn = EuImage.getImage(defaultImageName + "-selected" + ext);
        if (icn != null)
        {
            setSelectedIcon(icn);
            ImageIcon icn2 = EuImage.getImage(defaultImageName + "-selected-over" + ext);
            // Selected rollover falls back to the plain selected image when no -selected-over file
            // exists.
            setRolloverSelectedIcon(icn2 == null ? icn : icn2);
        }
    }
}
