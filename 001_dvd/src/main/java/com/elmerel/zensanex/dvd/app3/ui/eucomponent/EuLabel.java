/*
 * Label that paints an optional background image, unscaled, at its top-left corner beneath the
 * normal text and icon. The label is made non-opaque so Swing fills no background colour over that
 * image, and each new image repaints at once, optionally sizing the label to the image.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class EuLabel extends JLabel {
    
    private ImageIcon _backgroundImage;
        
    /**
     * A null image is ignored and the previous background stays; with resize, the label is fixed
     * to the image's pixel size.
     */
    public void setBackgroundImage(ImageIcon backgroundImage, boolean resize) {
        if (backgroundImage != null) {
            this._backgroundImage = backgroundImage;            
            if ( resize) {
                Image img = _backgroundImage.getImage();
                LayoutUtilities.setFixedSize(this, img.getWidth(null), img.getHeight(null));
            }
            repaint();
        }
    }

    public void setBackgroundImage(ImageIcon backgroundImage) {
        setBackgroundImage(backgroundImage, true);
    }
    
    public EuLabel() {
        super();
        setOpaque(false);
    }

    public EuLabel(String s) {
        this();
        setText(s);
    }
    
    
    public EuLabel(ImageIcon backgroundImage) {
        this();
        setBackgroundImage(backgroundImage);

    }

    
    @Override
    protected void paintComponent(Graphics g) {
        if (_backgroundImage != null) {
            g.drawImage(_backgroundImage.getImage(), 0, 0, null);
        }
        super.paintComponent(g);
    }
}
