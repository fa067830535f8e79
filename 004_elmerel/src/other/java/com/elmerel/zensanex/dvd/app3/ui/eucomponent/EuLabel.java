/*
 * A transparent JLabel that paints a background image at its top-left corner beneath the normal
 * label text and icon. By default it locks its size to the image's size.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class EuLabel extends JLabel {

    private ImageIcon _backgroundImage;

    public ImageIcon getBackgroundImage() {
        return _backgroundImage;
    }

    public void setBackgroundImage(ImageIcon backgroundImage, boolean resize) {
        _backgroundImage = backgroundImage;
        // Minimum, preferred and maximum are all set, so layout managers keep the label at image
        // size; a 120x40 image gives a 120x40 label.
        if (resize) {
            Image img = _backgroundImage.getImage();
            Dimension d = new Dimension(img.getWidth(null), img.getHeight(null));

            setMinimumSize(d);
            setPreferredSize(d);
            setMaximumSize(d);
        }
        repaint();
    }

    public void setBackgroundImage(ImageIcon backgroundImage) {
        setBackgroundImage(backgroundImage, true);
    }

    public EuLabel() {
        super();
        // Non-opaque, so the superclass does not fill the background over the image painted first.
        setOpaque(false);
    }

    public EuLabel(ImageIcon backgroundImage) {
        this();
        setBackgroundImage(backgroundImage);
    }

    @Override
	protected void paintComponent(Graphics g) {
        if (_backgroundImage != null) {
            // The image is drawn at its natural size, not scaled to the label.
            g.drawImage(_backgroundImage.getImage(), 0, 0, null);
        }

        super.paintComponent(g);
    }

}
