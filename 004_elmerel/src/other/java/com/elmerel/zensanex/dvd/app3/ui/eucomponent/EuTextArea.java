package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTextArea;

/**
 * EuTextArea is a simple text area component (JTextArea) that work with the
 * Eu's theme.
 */
public class EuTextArea extends JTextArea {

    /** The icon for the textfield. */
    private Image _icon;
    /** The start position for the icon. */
    private int _iconGapX = 2, _iconGapY = 1;
    /** Icon position. */
    private boolean _iconLeft = true;
    /**
     * Set the icon image. If icon is null, it will remove it.
     * */
    public void setIcon(ImageIcon icon) {
        if (icon == null) {
            // Removing the icon drops every border, including the text gap and the insets.
            setBorder(null);
            _icon = null;
        } else {
            _icon = icon.getImage();
            setInnerBorder();
        }
    }
    /** Text gap. */
    private int _gapTop=0, _gapRight=0, _gapBottom=0, _gapLeft=0;

    private Insets insets;

    /**
     * Create the text area.
     */
    public EuTextArea() {
        setOpaque(false);

        setLineWrap(true);
        setWrapStyleWord(true);
        setEditable(false);
        setHighlighter(null);
    }

    /**
     * Set the icon gap x and y.
     * 
     * @param gx
     *            The gap x.
     * @param gy
     *            The gap y.
     */
    public void setIconGap(int gx, int gy) {
        _iconGapX = gx;
        _iconGapY = gy;
        setInnerBorder();
    }

    /**
     * Set the position of the icon.
     * 
     * @param left
     *            True to place it on the left.
     */
    public void setIconPosition(boolean left) {
        _iconLeft = left;
        setInnerBorder();
    }

    /**
     * Set the insets
     * */
    public void setInsets(Insets insets) {
		// This does not rebuild the border, so it only takes effect at the next setIcon or gap
		// setter call.
		this.insets = insets;			
	}
    /**
     * Set the text gap. It prevent the text to overwrite the icon.
     * */
    public void setTextGap(int top, int left, int bottom, int right) {
	    _gapTop=top;
	    _gapRight=right;
	    _gapBottom=bottom;
	    _gapLeft=left;
	    setInnerBorder();		
	}

	private void setInnerBorder() {
        // The icon is reserved its width plus the horizontal gap on both sides, e.g. a 16-pixel
        // icon with gap 2 takes 20 pixels.
        int wIcon = (_icon == null ? 0 : _icon.getWidth(null));

        if (_iconLeft){
            setBorder(BorderFactory.createEmptyBorder(_gapTop, wIcon+_iconGapX*2+_gapLeft, _gapBottom, _gapRight));
        }else{
            setBorder(BorderFactory.createEmptyBorder(_gapTop, _gapLeft,_gapBottom, wIcon+_iconGapX*2+_gapRight));
        }

        // Outer insets wrap the gap border, so the icon offsets in paintComponent add them too.
        if (insets != null)
        	setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right),getBorder()));      	
    }

    /**
     * {@inheritDoc}
     */
    protected void paintComponent(Graphics g) {
        Rectangle r = g.getClipBounds();
        // The background is filled here and opacity is turned off for the super call so that the
        // text painting does not cover the icon; the flag is then restored.
        boolean sOpaque = isOpaque();
        if(sOpaque){
	        g.setColor(getBackground());
	        // fillRect takes a width and height, so adding r.x and r.y only makes the filled area
	        // larger than the clip.
	        g.fillRect(r.x, r.y, r.x + r.width, r.y + r.height);
	        setOpaque(false);
        }
        if (_icon != null ) {
            int y = _iconGapY,x;
            if( insets != null)
            	y += insets.top;
            if (_iconLeft){
                x = _iconGapX;
                if( insets != null ) 
                	x += insets.left;
            } else {
                // With the icon on the right, x is measured from the component width, less the
                // icon width.
                x = getWidth()-_iconGapX-_icon.getWidth(null);
                if( insets != null ) 
                	x -= insets.right;
            }
            g.drawImage(_icon, x, y, null);
        }
        super.paintComponent(g);
        setOpaque(sOpaque);
    }
}
