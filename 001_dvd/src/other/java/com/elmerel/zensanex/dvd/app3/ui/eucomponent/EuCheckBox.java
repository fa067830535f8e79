/*
 * Image-only check box. The default look loses its border, focus ring, fill and margin, and the
 * hand cursor marks it as clickable. Its icon set is loaded from one image name plus suffixed
 * variants, and the box is fixed to the size of the default image.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Cursor;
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
        if (toolTipText!=null) setToolTipText(toolTipText);
        addActionListener(al);
    }

    public EuCheckBox(String imageName, String actionCommand, String toolTipText) {
        this(imageName);
        setActionCommand(actionCommand);
        setToolTipText(toolTipText);
    }

    public EuCheckBox(String imageName) {
        this();
        setIcons(imageName);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling or disabling always clears the selection first; the cursor then shows a hand
        // only when the box is enabled.
        setSelected(false);
        super.setEnabled(enabled);
        setCursor(Cursor.getPredefinedCursor(enabled?Cursor.HAND_CURSOR:Cursor.DEFAULT_CURSOR));
    }



    public void setIcons(String imageName) {

        // The name must contain a dot: "box.png" gives base "box" and extension ".png", and then
        // "box-disabled.png", "box-over.png" and the others are looked up.
        String defaultImageName = imageName.substring(0, imageName.lastIndexOf('.')); // no extension
        String ext = imageName.substring(imageName.lastIndexOf('.')); // extension alone

        ImageIcon def = EuImage.getImage(defaultImageName + ext);
        setIcon(def);
        LayoutUtilities.setFixedSize(this, def.getIconWidth(), def.getIconHeight());

        // Variants for which getImage returns null are skipped, leaving Swing's defaults; the
        // selected image also serves as the rollover-selected icon.
        ImageIcon icn = EuImage.getImage(defaultImageName + "-disabled" + ext);
        if (icn!=null) setDisabledIcon(icn);
        icn = EuImage.getImage(defaultImageName + "-over" + ext);
        if (icn!=null) setRolloverIcon(icn);
        icn = EuImage.getImage(defaultImageName + "-clicked" + ext);
        if (icn!=null) setPressedIcon(icn);
        icn = EuImage.getImage(defaultImageName + "-selected" + ext);
        if (icn!=null) {
            setSelectedIcon(icn);
            setRolloverSelectedIcon(icn);
        }
    }
}
