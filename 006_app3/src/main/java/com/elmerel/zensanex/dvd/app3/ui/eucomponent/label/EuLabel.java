/*
 * Provides a transparent, double-buffered label that can paint an image behind its text and icon,
 * optionally sizing itself to that image. It also appends a space to every text it is given.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.label;

import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class EuLabel extends JLabel {

  private ImageIcon _backgroundImage;
  
  public EuLabel() {
    super();

    setDoubleBuffered(true);
    this.setOpaque( false );

  }

  public EuLabel(final String s) {
    this();
    this.setText(s);
  }

  public EuLabel(ImageIcon backgroundImage) {
    this();
    this.setBackgroundImage(backgroundImage);
  }

  /**
   * A null image clears the stored image without any resizing or repainting; when resize is true,
   * the label gets a fixed size equal to the image's width and height.
   */
  public void setBackgroundImage(ImageIcon backgroundImage, final boolean resize) {
    _backgroundImage = backgroundImage;
    if (_backgroundImage != null) {
      if (resize) {
        Image img = _backgroundImage.getImage();
        LayoutUtilities.setFixedSize(this, img.getWidth(null), img.getHeight(null));
      }

      repaint();

    }
  }

  public void setBackgroundImage(ImageIcon backgroundImage) {
    setBackgroundImage(backgroundImage, true);
  }

  @Override
  public void setText(String text) {
    // add an additionnal space at the end of labels
    super.setText(text+" ");
  }

  @Override
  protected void paintComponent(Graphics g) {
    // The image is drawn at the origin before the superclass paints, so the text and icon appear
    // on top of it.
    if (_backgroundImage != null)
      g.drawImage(_backgroundImage.getImage(), 0, 0, null);
    super.paintComponent(g);
  }

}
