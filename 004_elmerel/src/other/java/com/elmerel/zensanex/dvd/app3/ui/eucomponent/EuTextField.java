package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicTextFieldUI;

/**
 * EuTextField is a simple text field component (JTextField) that work with the
 * Eu's theme and graphic.
 */
public class EuTextField extends JTextField {

    /** Default width. */
    private static final int DEFAULT_SIZE = 230;

    /** The background image. */
    private Image background;

    /** The buffer image. */
    private BufferedImage buffer;

    /**
     * Set the width of the textfield and rebuild the background image.
     * */
    public void setWidth(int width) {
        // The height is fixed at 26 because the background slices are cut for 26 pixels.
        LayoutUtilities.setFixedSize(this, width,26);
        createBackgroundBuffer();
        repaint();
    }

    /**
     * Create the textfield.
     */
    public EuTextField() {
        setUI(new BasicTextFieldUI());
        init();
    }	

    /**
     * Initialize component.
     */
    private void init() {
        background = EuImage.getImage("eucomponent/combobox-background.png").getImage();
        setWidth(DEFAULT_SIZE);
        setEditable(true);
        setOpaque(false);
        setFont(EuFont.getFont("ARIAL", Font.PLAIN, 12));
        setBorder(BorderFactory.createEmptyBorder(0, 4, 4, 4));
    }

    /**
     * Create the background buffer for the textfield.
     */
    public void createBackgroundBuffer() {
        // The buffer is sized from the preferred size, which setFixedSize has just set, so it must
        // run after the resize.
        Dimension d = getPreferredSize();

        buffer = new BufferedImage(d.width, d.height, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics g = buffer.getGraphics();

        // Three slices are used: the left 4 pixels as they are, source column 4 repeated across
        // the middle, and source columns 5 to 12 as the right edge.
        g.drawImage(background, 0, 0, 4, 26, 0, 0, 4, 26, null);
        for (int x = 4; x < d.width - 7; x++)
            g.drawImage(background, x, 0, x + 1, 26, 4, 0, 5, 26, null);
        g.drawImage(background, d.width-7, 0, d.width, 26, 5, 0, 12, 26, null);

        g.dispose();
    }

    /**
     * {@inheritDoc}
     */
    protected void paintComponent(Graphics g) {
        Rectangle r = g.getClipBounds();
        // Only the clip area is copied, using the same coordinates in the buffer and on screen.
        g.drawImage(buffer, r.x, r.y, r.x + r.width, r.y + r.height, r.x, r.y, r.x + r.width, r.y + r.height,
                null);
        
        super.paintComponent(g);
    }
}
