/*
 * Paints a drop shadow around a component using eight images that are loaded once when the class
 * initialises: four corner tiles and four edge strips. Each edge is built by drawing its image as
 * one-pixel slices along the side, between the gap offsets at either end. The corners are drawn
 * afterwards. The insets equal the gap on every side, so the component's content stays inside the
 * shadow band.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent.borders;

import com.elmerel.zensanex.dvd.app3.swing.utils.EuImage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class ShadowBorder extends AbstractBorder {

    /**
     * Shared by every instance, because the fields are static and set during class initialisation.
     */
    private static Image leftTopCornerImage = EuImage.getImage("shadows/top-left.png").getImage();
    private static Image leftBottomCornerImage = EuImage.getImage("shadows/bottom-left.png").getImage();

    private static Image rightTopCornerImage = EuImage.getImage("shadows/top-right.png").getImage();
    private static Image rightBottomCornerImage = EuImage.getImage("shadows/bottom-right.png").getImage();

    private static Image leftSideImage = EuImage.getImage("shadows/left.png").getImage();
    private static Image rightSideImage = EuImage.getImage("shadows/right.png").getImage();

    private static Image topSideImage = EuImage.getImage("shadows/top.png").getImage();
    private static Image bottomSideImage = EuImage.getImage("shadows/bottom.png").getImage();

    /**
     * Sets both the inset on every side and the offset from the far edges where the right and
     * bottom strips and corners start.
     */
    private int gap;

    public ShadowBorder(int gap) {
        this.gap = gap;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

        super.paintBorder(c, g, x, y, width, height);

        Graphics2D g2d = null;
        if (g instanceof Graphics2D) {
            g2d = (Graphics2D) g;

            // paint sides
            for (int i = y + gap; i < y + height - gap; i++) {
                // Draws one scaled 7x1 slice per row. For example, with y=0, height=100 and gap=7,
                // rows 7 through 92 are drawn.
                g2d.drawImage(leftSideImage, x, i, 7, 1, null);
            }
            for (int i = y + gap; i < y + height - gap; i++) {
                // Starts gap pixels in from the right edge, so with gap 7 the 7-pixel strip ends
                // exactly at the border's edge.
                g2d.drawImage(rightSideImage, x + width - gap, i, 7, 1, null);
            }

            for (int i = x + gap; i < x + width - gap; i++) {
                // Draws one scaled 1x7 slice per column across the top, skipping gap pixels at
                // each end where the corners go.
                g2d.drawImage(topSideImage, i, y, 1, 7, null);
            }
            for (int i = x + gap; i < x + width - gap; i++) {
                g2d.drawImage(bottomSideImage, i, y + height - gap, 1, 7, null);
            }

            // paint corners
            g2d.drawImage(leftTopCornerImage, x, y, 7, 7, null);
            // Corners are drawn after the strips, so they paint over any strip ends they overlap.
            g2d.drawImage(rightTopCornerImage, x + width - gap, y, 7, 7, null);
            g2d.drawImage(leftBottomCornerImage, x, y + height - gap, 7, 7, null);
            g2d.drawImage(rightBottomCornerImage, x + width - gap, y + height - gap, 7, 7, null);

        }

    }

    @Override
    public Insets getBorderInsets(Component c) {
        // Passes a fresh Insets to the two-argument overload, which overwrites all four fields
        // with the gap.
        return getBorderInsets(c, new Insets(gap, gap, gap, gap));
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.bottom = gap;
        insets.right = gap;
        insets.top = gap;
        insets.left = gap;

        return insets;
    }

    @Override
    public boolean isBorderOpaque() {
        return true;
    }
}
