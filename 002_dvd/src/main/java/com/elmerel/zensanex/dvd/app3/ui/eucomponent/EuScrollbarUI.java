/*
 * Metal scroll bar UI that paints a transparent 24-pixel track and a thumb built from three
 * images: a top cap, a bottom cap and a middle strip repeated on each pixel row between them. The
 * arrow buttons are hidden and one pixel tall, so they take almost no room from the track. The
 * images load, and the shared ScrollBar.width default is set, when the class first loads.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalScrollBarUI;

/**
 * Custom ScrollbarUI.
 */
@SuppressWarnings("serial")
public class EuScrollbarUI extends MetalScrollBarUI {

  private static Image topThumb = EuImage.getImage("eucomponent/thumb-top.png").getImage();
  private static Image bottomThumb = EuImage.getImage("eucomponent/thumb-bottom.png").getImage();
  private static Image middleThumb = EuImage.getImage("eucomponent/thumb-vrt.png").getImage();

  private static int width;
  /**
   * Height of the top cap image, also used as the height reserved for the bottom cap.
   */
  private static int height;
  private static int thumbWidth;

  static {
    width = 24;
    height = topThumb.getHeight(null);
    // Writes the shared UIManager default, so it also affects other scroll bars that read
    // ScrollBar.width.
    UIManager.put("ScrollBar.width", width);
    thumbWidth = topThumb.getWidth(null);
  }

  /**
   * Minimum dimensions of the thumb.
   */
  protected Dimension getMinimumThumbSize() {
    int minWidth = 10;
    int minHeight = 11;
    return new Dimension(minWidth, minHeight);
  }

  /**
   * Creates a Button to place at the either end of the track.
   */
  protected EuButton createIncreaseButton(int orientation) {
    EuButton b = new EuButton();
    b.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    b.setVisible(false);
    LayoutUtilities.setFixedSize(b, width, 1);
    return b;
  }

  /**
   * Creates a Button to place at the either end of the track.
   */
  protected EuButton createDecreaseButton(int orientation) {
    EuButton b = new EuButton();
    b.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    b.setVisible(false);
    LayoutUtilities.setFixedSize(b, width, 1);
    return b;
  }

  @Override
  protected void paintThumb(Graphics g, JComponent c, Rectangle r) {
    Color alphaZero = new Color(0, true);

    Graphics2D g2 = (Graphics2D) g;
    g2.setColor(alphaZero);
    g2.fillRect(r.x, r.y, width, r.height);

    c.setOpaque(false);
    c.setBackground(alphaZero);

    // Centres the thumb image in the bar; for example, with width 24 and a thumb image 10 wide,
    // xPos is r.x + 12 - 5 = r.x + 7.
    int xPos = r.x + width / 2 - thumbWidth / 2;

    g2.drawImage(topThumb, xPos, r.y, null);
    g2.drawImage(bottomThumb, xPos, r.y + r.height - height, null);
    // Draws the middle image at each y from the end of the top cap to the start of the bottom cap;
    // a thumb no taller than the two caps gets no middle.
    for (int y = r.y + height; y < r.y + r.height - height; y++) {
      g2.drawImage(middleThumb, xPos, y, null);
    }

  }

  @Override
  protected void paintTrack(Graphics g, JComponent c, Rectangle r) {
    Color alphaZero = new Color(0, true);

    Graphics2D g2 = (Graphics2D) g;
    g2.setColor(alphaZero);

    c.setOpaque(false);
    c.setBackground(alphaZero);

    g2.fillRect(r.x, r.y, width, r.height);
  }

  @Override
  public void paint(Graphics g, JComponent c) {
    Color alphaZero = new Color(0, true);

    g.setColor(alphaZero);

    c.setOpaque(false);
    c.setBackground(alphaZero);

    Rectangle r = g.getClipBounds();
    g.fillRect(r.x, r.y, width, r.height);

    super.paint(g, c);
  }

}
