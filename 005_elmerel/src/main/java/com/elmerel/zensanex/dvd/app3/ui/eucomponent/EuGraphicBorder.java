/*
 * Border that paints a background plus edge decoration from corner images, from a full set of
 * corner and side images, or from plain colors. Each constructor picks its mode by setting
 * _isImage and _useSideImages and loading only the images that mode needs, and paintBorder
 * branches on those two flags. The top-left corner image's size drives every offset; the
 * color-only constructor loads no images, so its corner size stays zero. fillTexture tiles an
 * image over a rectangle through createBufferedImage.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.border.AbstractBorder;

public class EuGraphicBorder extends AbstractBorder {

    /**
     * Corner images loaded from the "-tl", "-tr", "-bl" and "-br" PNG suffixes.
     */
    private Image _tl;
    private Image _tr;
    private Image _bl;
    private Image _br;

    private Image _sideLeft;
    private Image _sideRight;
    private Image _bottom;

    private Image _backImage;
    private Image _topImage;


    /**
     * Width and height of the top-left corner image, used as the corner size for all offsets; zero
     * when no corner image is loaded.
     */
    private int _wImage;
    private int _hImage;
    /**
     * Height of the bottom image, used to lift it so its lower edge lands on the border's bottom.
     */
    private int _hBImage=3;
    private Color _backgroundColor;
    private Color _borderColor;
    private int _borderSize;
    /**
     * Starts true, so only the boolean constructors can switch to color-only drawing.
     */
    private boolean _isImage=true;
    private boolean _useSideImages=false;
    /**
     * Public switch read at paint time: when false, side-image mode skips the top line and the top
     * image.
     */
    public boolean topBorderRequired=true;
    

    public EuGraphicBorder(String cornerImageFilename, Color backgroundColor, Color borderColor) {
        this(cornerImageFilename, backgroundColor, borderColor, 1);
    }

    /**
     * Border drawn with corner images plus left, right, body, top and bottom images.
     * @param cornerImageFilename base name of the corner images (-tl, -tr, -bl, -br)
     * @param sideImage base name of the side images (-l, -r, -body, -top, -bottom)
     */
    public EuGraphicBorder(String cornerImageFilename, String sideImage) {
        // Each lookup is dereferenced at once, so every named PNG has to load.
        _tl = EuImage.getImage(cornerImageFilename + "-tl.png").getImage();
        _tr = EuImage.getImage(cornerImageFilename + "-tr.png").getImage();
        _bl = EuImage.getImage(cornerImageFilename + "-bl.png").getImage();
        _br = EuImage.getImage(cornerImageFilename + "-br.png").getImage();
        _sideLeft = EuImage.getImage(sideImage + "-l.png").getImage();
        _sideRight = EuImage.getImage(sideImage + "-r.png").getImage();
        _backImage = EuImage.getImage(sideImage + "-body.png").getImage();
        _topImage = EuImage.getImage(sideImage + "-top.png").getImage();
        _bottom = EuImage.getImage(sideImage + "-bottom.png").getImage();


        // Side-image mode always uses a white background.
        _backgroundColor = Color.white;
        _wImage = _tl.getWidth(null);
        _hImage = _tl.getHeight(null);
        _isImage = true;
        
        _useSideImages = true;
    }


    
    public EuGraphicBorder(boolean isImage, Color backgroundColor, Color borderColor) {
        this(isImage, backgroundColor, borderColor, 1);
    }


    public EuGraphicBorder(String cornerImageFilename, Color backgroundColor, Color borderColor, int borderSize) {
        _tl = EuImage.getImage(cornerImageFilename + "-tl.png").getImage();
        _tr = EuImage.getImage(cornerImageFilename + "-tr.png").getImage();
        _bl = EuImage.getImage(cornerImageFilename + "-bl.png").getImage();
        _br = EuImage.getImage(cornerImageFilename + "-br.png").getImage();
        _backgroundColor = backgroundColor;
        _borderColor = borderColor;
        _wImage = _tl.getWidth(null);
        _hImage = _tl.getHeight(null);
        _borderSize = borderSize;
        _useSideImages = false;
    }


    public EuGraphicBorder(boolean isImage, Color backgroundColor, Color borderColor, int borderSize) {
        _backgroundColor = backgroundColor;
        _borderColor = borderColor;
        _borderSize = borderSize;
        _isImage = isImage;
    }


    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

        // x2 and y2 are the right and bottom corner origins; w and h are the span between corners.
        // Example: width 100 with corner width 8 gives x2 = x + 92 and w = 84.
        int x2 = x + width - _wImage;
        int y2 = y + height - _hImage;
        int w = width - 2*_wImage;
        int h = height - 2*_hImage;

        Graphics2D g2 = (Graphics2D) g;
        g.setColor(_backgroundColor);
        // Two overlapping rectangles cover everything except the four corner squares.
        g.fillRect(x + _wImage, y, w, height);
        g.fillRect(x, y + _hImage, width, h);

        g.setColor(_borderColor);

        if(!_isImage) {
            // Color-only mode draws just a bottom line _borderSize pixels thick between the
            // corners.
            g.fillRect(x + _wImage, y + height - _borderSize, w, _borderSize);
        } else {
            if(_useSideImages) {
                // Tiles the body image along a one-pixel top row, then the left side image down
                // the full height.
                fillTexture(g2,_backImage,x,y,width,1);
                fillTexture(g2,_sideLeft,x,y, _sideLeft.getWidth(null),height);
                // print line over note
                if(topBorderRequired) {
                    g.fillRect(0,0, x+width,1);
                }

                // print line under note
                g.fillRect(0,y2+ _hImage*2+1, x+width,2);
                // The right side image starts 2 pixels in from the right edge.
                fillTexture(g2,_sideRight,x+width-2,y, _sideRight.getWidth(null),height);
            } else {
                // Corner-image mode draws a top line and a left line of _borderSize thickness.
                g.fillRect(x + _wImage, y, w, _borderSize);
                g.fillRect(x, y + _hImage, _borderSize, h);
            }
        }
            
        if(_useSideImages) {
            // y2 + _hImage equals y + height, so the bottom image sits at y + height - _hBImage.
            g.drawImage(_bottom, x, y2 + _hImage- _hBImage, null);
            if(topBorderRequired) {
                g.drawImage(_topImage, x, y, null);
            }
        } else {
            // Top corners are drawn last so they sit over the filled background.
            g.drawImage(_tl, x, y, null);
            g.drawImage(_tr, x2, y, null);
        }
    }

    public void fillTexture(Graphics2D g2, Image img, int x, int y, int w, int h) {
        BufferedImage buff = createBufferedImage(img);
        // Anchoring at (x, y) with the image's own size makes the tiling start at the rectangle's
        // origin.
        Rectangle anchor = new Rectangle(x, y, img.getWidth(null), img.getHeight(null));
        TexturePaint paint = new TexturePaint(buff, anchor);
        g2.setPaint(paint);
        g2.fillRect(x, y, w, h);
    }



    public BufferedImage createBufferedImage(Image img) {
        // Copies the image into an ARGB buffer, which TexturePaint needs, keeping transparency.
        BufferedImage buff = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics gfx = buff.createGraphics();
        gfx.drawImage(img, 0, 0, null);
        gfx.dispose();
        return buff;
    }



}
