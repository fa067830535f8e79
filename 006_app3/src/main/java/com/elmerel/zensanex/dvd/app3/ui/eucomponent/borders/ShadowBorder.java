/*
 * Paints a shadow frame around a component from eight images: four sides repeated one pixel at a
 * time, then four corners drawn on top. The images are loaded once when the class loads and are
 * shared by every instance. The only per-instance state is the gap, which sets both the insets and
 * where the right and bottom pieces start.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.borders;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Draws a shadow border made of side and corner images.
 */
public class ShadowBorder extends AbstractBorder {

  /**
   * Corner and side images are static, so every ShadowBorder draws the same images without loading
   * them again.
   */
  private static Image leftTopCornerImage = EuImage.getImage( "shadows/top-left.png" ).getImage( );

  private static Image leftBottomCornerImage = EuImage.getImage( "shadows/bottom-left.png" ).getImage( );

  private static Image rightTopCornerImage = EuImage.getImage( "shadows/top-right.png" ).getImage( );

  private static Image rightBottomCornerImage = EuImage.getImage( "shadows/bottom-right.png" ).getImage( );

  private static Image leftSideImage = EuImage.getImage( "shadows/left.png" ).getImage( );

  private static Image rightSideImage = EuImage.getImage( "shadows/right.png" ).getImage( );

  private static Image topSideImage = EuImage.getImage( "shadows/top.png" ).getImage( );

  private static Image bottomSideImage = EuImage.getImage( "shadows/bottom.png" ).getImage( );

  /**
   * Width in pixels of the border on each side, used both as the insets and as the offset of the
   * right and bottom edges.
   */
  private int gap;

  public ShadowBorder(final int gap ) {
    super( );
    this.gap = gap;
  }

  @Override
  public void
  paintBorder(final Component c, final Graphics g, final int x, final int y, final int width, final int height) {

    super.paintBorder( c, g, x, y, width, height );

    // Nothing beyond the superclass painting is drawn unless the graphics context is a Graphics2D.
    Graphics2D g2d = null;

    if ( g instanceof Graphics2D ) {

      g2d = (Graphics2D)g;

      // ajout des bords gauche etc...

      for ( int i = y + gap; i < y + height - gap; i++ ) {
        // Each row between the corners gets a 7x1 strip; with x=0, y=0, height=50 and gap=7 that
        // covers rows 7 to 42.
        g2d.drawImage( leftSideImage, x, i, 7, 1, null );
      }

      for ( int i = y + gap; i < y + height - gap; i++ ) {
        // The right strip starts gap pixels in from the right edge, so with width=100 and gap=7 it
        // is drawn at x=93.
        g2d.drawImage( rightSideImage, x + width - gap, i, 7, 1, null );
      }

      for ( int i = x + gap; i < x + width - gap; i++ ) {
        g2d.drawImage( topSideImage, i, y, 1, 7, null );
      }

      for ( int i = x + gap; i < x + width - gap; i++ ) {
        g2d.drawImage( bottomSideImage, i, y + height - gap, 1, 7, null );
      }

      // ajout des coins

      g2d.drawImage( leftTopCornerImage, x, y, 7, 7, null );
      // Corners are painted after the sides so they cover the ends of the strips; with a 100x50
      // area and gap 7 they land at (0,0), (93,0), (0,43) and (93,43).
      g2d.drawImage( rightTopCornerImage, x + width - gap, y, 7, 7, null );
      g2d.drawImage( leftBottomCornerImage, x, y + height - gap, 7, 7, null );
      g2d.drawImage( rightBottomCornerImage, x + width - gap, y + height - gap, 7, 7, null );
    }
  }

  @Override
  public Insets getBorderInsets(final Component c) {
    // The fresh Insets is passed on to the two-argument form, which sets all four sides to gap.
    return getBorderInsets( c, new Insets( gap, gap, gap, gap ) );
  }

  @Override
  public Insets getBorderInsets(final Component c, final Insets insets) {
    // All four sides are set to the same gap, and the caller's Insets object is changed and
    // returned rather than copied.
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
