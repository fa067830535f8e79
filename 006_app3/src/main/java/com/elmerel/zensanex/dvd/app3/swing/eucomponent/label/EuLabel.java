/*
 * Transparent, double-buffered label that can paint a background image at its top-left corner
 * beneath its text and icon. Setting the image resizes the label to the image's dimensions by
 * default, and it repaints when the image is not null. Every text value is stored with one
 * trailing space appended.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent.label;

import com.elmerel.zensanex.dvd.app3.swing.utils.LayoutUtilities;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class EuLabel extends JLabel {

    private ImageIcon _backgroundImage;

    public EuLabel() {
        super();
        this.setDoubleBuffered(true);
        this.setOpaque(false);
    }

    public EuLabel(String s) {
        this();
        this.setText(s);
    }

    public EuLabel(ImageIcon backgroundImage) {
        this();
        setBackgroundImage(backgroundImage);
    }

    /**
     * A null image clears the field without resizing or repainting; with resize false, the label
     * keeps its current size and the image may be clipped.
     */
    public void setBackgroundImage(ImageIcon backgroundImage, boolean resize) {
        this._backgroundImage = backgroundImage;
        if (backgroundImage != null) {
            if (resize) {
                Image img = _backgroundImage.getImage();
                LayoutUtilities.setFixedSize(this, img.getWidth(null), img.getHeight(null));
            }
            this.repaint();
        }
    }

    public void setBackgroundImage(ImageIcon backgroundImage) {
        setBackgroundImage(backgroundImage, true);
    }

    @Override
    public void setText(String text) {
        // Also applies to the String constructor; getText returns the padded value, and a null
        // argument becomes "null ".
        super.setText(text + " ");
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (_backgroundImage != null) {
            // Drawn before super.paintComponent, so the label's text and icon are painted over the
            // image.
            g.drawImage(_backgroundImage.getImage(), 0, 0, null);
        }
        super.paintComponent(g);
    }
}
