/*
 * Border that fills its whole area with a background colour, draws edge lines in a border colour
 * and paints four corner images over the corners. Corner images are loaded from one base name with
 * -tl, -tr, -bl and -br suffixes, and the top-left image's size is used for all four. The boolean
 * constructors load no images, so the corner sizes stay 0. When isImage is false, only the bottom
 * line is drawn.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.border.AbstractBorder;

/**
 * This class is for creating default borders
 *
 */
public class EuGraphicBorder extends AbstractBorder {
    private Image _tl;
    private Image _tr;
    private Image _bl;
    private Image _br;

    private int _wImage;
    private int _hImage;

    private Color _backgroundColor;
    private Color _borderColor;
    
    private int _borderSize;
    private boolean _isImage = true;

    public EuGraphicBorder(String cornerImageFilename, Color backgroundColor, Color borderColor) {
        this(cornerImageFilename, backgroundColor, borderColor, 1);
    }

    public EuGraphicBorder(boolean isImage, Color backgroundColor, Color borderColor) {
       this(isImage, backgroundColor, borderColor, 1);
    }


    public EuGraphicBorder(String cornerImageFilename, Color backgroundColor, Color borderColor, int borderSize) {
        // load the images
        _tl = EuImage.getImage(cornerImageFilename + "-tl.png").getImage();
        _tr = EuImage.getImage(cornerImageFilename + "-tr.png").getImage();
        _bl = EuImage.getImage(cornerImageFilename + "-bl.png").getImage();
        _br = EuImage.getImage(cornerImageFilename + "-br.png").getImage();

        _backgroundColor = backgroundColor;
        _borderColor = borderColor;
        
        //calculate the corner sizes
        _wImage = _tl.getWidth(null);
        _hImage = _tl.getHeight(null);

        _borderSize = borderSize;
    }

     public EuGraphicBorder(boolean isImage, Color backgroundColor, Color borderColor, int borderSize) {


        _backgroundColor = backgroundColor;
        _borderColor = borderColor;

        _borderSize = borderSize;

        _isImage = isImage;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // With corners 8 pixels square and a width of 100, the right-hand corners start at x + 92
        // and the edge runs span the 84 pixels between them.
        int x2 = x + width - _wImage;
        int y2 = y + height - _hImage;

        int w = width - 2*_wImage;
        int h = height - 2*_hImage;

        // sets the background
        g.setColor(_backgroundColor);

        // The two overlapping rectangles form a cross that leaves the corner squares for the
        // images.
        g.fillRect(x + _wImage,y,w,height);
        g.fillRect(x, y + _hImage, width, h);

        // sets the border line
        g.setColor(_borderColor);

        if (!_isImage) { // only a line at the bottom
            g.fillRect(x + _wImage, y + height - _borderSize, w, _borderSize); // bottom
        } else {
            // Each edge is borderSize pixels thick and is drawn just inside the border area.
            g.fillRect(x + _wImage, y, w, _borderSize); // top
            g.fillRect(x, y + _hImage, _borderSize, h); // left
            g.fillRect(x + width - _borderSize, y + _hImage, _borderSize, h); // right
            g.fillRect(x + _wImage, y + height - _borderSize, w, _borderSize); // bottom
        }
        
        // paints the corners over the borders
        g.drawImage(_tl, x, y, null);
        g.drawImage(_tr, x2, y, null);
        g.drawImage(_bl, x, y2, null);
        g.drawImage(_br, x2, y2, null);

    }
}
