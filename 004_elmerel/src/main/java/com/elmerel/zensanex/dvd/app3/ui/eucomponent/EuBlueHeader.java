/*
 * Draws a fixed-height, clickable header strip whose background and title are painted once into an
 * offscreen image and then copied to the screen. The constructor loads the background, sets
 * styling and calls setWidth, which sizes the component and builds the image. setTitle rebuilds
 * the image too, so width or title changes only show up when made through these methods.
 * paintComponent only copies from the image and never calls the JLabel painting, so text given to
 * setText is not what appears.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class EuBlueHeader extends JLabel {
    protected static final int HEIGHT = 25;
    protected static final int DEFAULT_WIDTH = 230;

    /**
     * Finished header image, replaced on every width or title change and read by paintComponent.
     */
    protected BufferedImage buffer;
    private Image background;
    private String title;

    
    public EuBlueHeader() {
        this(null);
    }
    /**
     * The title and background are stored before setWidth runs, because setWidth builds the image
     * from both.
     */
    public EuBlueHeader(String title) {
        this.title = title;
        this.background = EuImage.getImage("shared/background-accordion-header.gif").getImage();
        setFont( EuFont.getFont("ARIAL", Font.PLAIN, 11));
        setForeground(Color.white);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setAlignmentX(Component.LEFT_ALIGNMENT);
        setVerticalAlignment(SwingConstants.CENTER);
        setWidth(DEFAULT_WIDTH);
    }
    public void setWidth(int width) {
        LayoutUtilities.setFixedSize(this, width, HEIGHT);
        createBackgroundBuffer();
        repaint();
    }
    public void setTitle(String title) {
        this.title = title;
        createBackgroundBuffer();
        repaint();
    }
    protected void createBackgroundBuffer() {
        Dimension d = getPreferredSize();
        buffer = new BufferedImage(d.width, d.height, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics g = buffer.getGraphics();
        // Three-slice stretch of the background: source columns 0 to 7 form the left cap, column 7
        // is repeated once per pixel across the middle, and columns 12 to 19 form the right cap.
        // At width 230 the loop fills x 7 through 222 (216 columns) and the right cap covers 223
        // to 230.
        g.drawImage(background, 0, 0, 7, HEIGHT, 0, 0, 7, HEIGHT, null);
        for (int x=7; x<d.width-7; x++)
        	g.drawImage(background, x, 0, x+1, HEIGHT, 7, 0, 8, HEIGHT, null);
        g.drawImage(background, d.width-7, 0, d.width, HEIGHT, 12, 0, 19, HEIGHT, null);
        if (title != null) {
            g.setFont(EuFont.getFont("EU Normal", Font.BOLD, 12));
            g.setColor(Color.white);
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // The title is drawn at x 8, just past the left cap, with its baseline at y 17 of the
            // 25-pixel strip.
            g.drawString(title, 8, 17);
        }
        g.dispose();
    }
    protected void paintComponent(Graphics g) {
        Rectangle r = g.getClipBounds();
        // Copies only the clipped rectangle from the buffer at the same coordinates.
        g.drawImage(buffer, r.x, r.y, r.x+r.width, r.y+r.height, r.x, r.y, r.x+r.width, r.y+r.height, null);
    }
}
