/*
 * Paints a scrollbar in a white, single-colour style. The arrow buttons are image buttons sized to
 * their icons, and the thumb and track are drawn here instead of by Metal. paint clears the clip
 * area to white, then hands off to the inherited painter, which calls paintTrack and paintThumb.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.metal.MetalScrollBarUI;

/**
 * EuScrollbarUI is a scrollbar UI.
 */
public class EuScrollbarUI extends MetalScrollBarUI {

    /**
     * Each UI instance loads the thumb end images once; paintThumb uses their widths and heights
     * to place them.
     */
    private Image topThumb = EuImage.getImage("eucomponent/scrollbar-top-thumb.gif").getImage();
    private Image bottomThumb = EuImage.getImage("eucomponent/scrollbar-bottom-thumb.gif").getImage();
    private Color col = new Color(0x7D97C8);

    protected JButton createIncreaseButton( int orientation ) {
        EuButton b = new EuButton("eucomponent/scrollbar-down.gif");
        b.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Fixing the size to the icon's dimensions makes the button exactly as large as its image.
        LayoutUtilities.setFixedSize(b, b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
        return b;
    }

    protected JButton createDecreaseButton( int orientation ) {
        EuButton b = new EuButton("eucomponent/scrollbar-up.gif");
        b.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        LayoutUtilities.setFixedSize(b, b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
        return b;
    }

    protected void paintThumb(Graphics g ,JComponent c, Rectangle r) {
        g.setColor(Color.white);
        g.fillRect(r.x, r.y, r.width, r.height);
        
        // Centres topThumb in the thumb: with r.x 0, width 17 and an image 11 wide, x = 8 - 5 + 0
        // = 3.
        int x = r.width/2-topThumb.getWidth(null)/2+r.x;
        g.drawImage(topThumb , x, r.y, null);
        g.drawImage(bottomThumb , x, r.y+r.height-bottomThumb.getHeight(null), null);

        g.setColor(col);
        g.drawLine(x, r.y+6, x, r.y+r.height-6);
        g.drawLine(x+10, r.y+6, x+10, r.y+r.height-6);
    }

    protected void paintTrack(Graphics g,JComponent c, Rectangle r) {
        g.setColor(Color.white);
       
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setColor(col);
        int x = r.x+r.width/2;
        g.drawLine(x , r.y, x, r.y+r.height);
    }

    public void paint(Graphics g,JComponent c) {
    	g.setColor(Color.white);
        Rectangle r = g.getClipBounds();
        // The clip area is painted white first, so the track and thumb are drawn over a white
        // background.
        g.fillRect(r.x, r.y, r.width, r.height);

        super.paint(g, c);
    }
}
