package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * This class is for overriding the default image JButtons
 */
public class EuButton extends JButton {

    private String currentImage;

    /**
     * Modifies the properties of a default button to look like an image
     */
    public EuButton() {
        // The button shows only its image, with no border, margin, focus ring or filled
        // background.
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setMargin(new Insets(0, 0, 0, 0));
        setBorderPainted(false);
        setFocusPainted(false);
        setContentAreaFilled(false);
        setOpaque(false);
        setSize(10,10);
    }

    /**
     * A null tooltip leaves the tooltip unset.
     */
    public EuButton(String imageName, String actionCommand, String toolTipText, ActionListener al) {
        this(imageName);
        setActionCommand(actionCommand);
        if (toolTipText!=null) setToolTipText(toolTipText);
        addActionListener(al);
    }

    /**
     * Creates a button based on a default image
     * @param imageName The image to use as default
     */
    public EuButton(String imageName) {
        this();
        setIcons(imageName);
    }

    /**
     * Redefining to modify mouse cursor according to enabled/disabled button
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Enabling or disabling a button always clears its selection first.
        setSelected(false);
        super.setEnabled(enabled);
        setCursor(Cursor.getPredefinedCursor(enabled?Cursor.HAND_CURSOR:Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // A selected button shows the default cursor because clicking it again is treated as
        // having no effect.
        setCursor(Cursor.getPredefinedCursor(selected?Cursor.DEFAULT_CURSOR:Cursor.HAND_CURSOR));
    }


    /**
     *  Sets the button icons and adapts the button size according to the basic image
     */
    public void setIcons(String imageName) {
        // Passing the same name again does nothing, so icons are not reloaded.
        if (currentImage!=null && currentImage.equals(imageName)) return;
        
        currentImage = imageName;

        // The name must contain a '.'; otherwise lastIndexOf returns -1 and substring throws. For
        // example, "a/b.png" gives "a/b" and ".png".
        String defaultImageName = imageName.substring(0, imageName.lastIndexOf('.')); // no extension
        String ext = imageName.substring(imageName.lastIndexOf('.')); // extension alone

        ImageIcon def = EuImage.getImage(defaultImageName + ext);
        setIcon(def);
        // The base image must exist, because its size fixes the button size.
        LayoutUtilities.setFixedSize(this, def.getIconWidth(), def.getIconHeight());

        // State images are optional siblings of the base image, such as "b-over.png". Any missing
        // one keeps the previous icon for that state.
        ImageIcon icn = EuImage.getImage(defaultImageName + "-disabled" + ext);
        if (icn!=null) setDisabledIcon(icn);
        icn = EuImage.getImage(defaultImageName + "-over" + ext);
        if (icn!=null) setRolloverIcon(icn);
        icn = EuImage.getImage(defaultImageName + "-clicked" + ext);
        if (icn!=null) setPressedIcon(icn);
        icn = EuImage.getImage(defaultImageName + "-selected" + ext);
        if (icn!=null) {
            setSelectedIcon(icn);
            ImageIcon icn2 = EuImage.getImage(defaultImageName + "-selected-over" + ext);
            // If no "-selected-over" image exists, rollover on a selected button falls back to the
            // selected image.
            setRolloverSelectedIcon(icn2==null?icn:icn2);
        }
    }
}
