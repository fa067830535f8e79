/*
 * Paints a filled, rounded-corner outline whose colors, corner arc and fill shape are public
 * fields set by the caller. The default insets are zero, so the border takes no layout space.
 * Swing paints it after the component's background and before its children, so the fill sits
 * behind child components.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent;

import com.elmerel.zensanex.dvd.app3.swing.utils.Constants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

public class EuBorder extends AbstractBorder {

   public Color borderColor = Constants.COLOR_EU_PANEL_BORDER;
   public Color backgroundColor = Color.white;
   /**
    * Arc width and height passed to both rounded-rectangle calls.
    */
   public int cornerSize = 18;
   /**
    * When true, the whole rectangle is filled, including the corners outside the outline.
    */
   public boolean fillRectBackground = false;

   @Override
   public void paintBorder(final Component c, final Graphics g, final int x, final int y, final int w, final int h) {
      g.setColor(backgroundColor);
      if (fillRectBackground) {
         g.fillRect(x, y, w, h);
      } else {
         g.fillRoundRect(x, y, w - 1, h - 1, cornerSize, cornerSize);
      }
      g.setColor(borderColor);
      // Uses w - 1 and h - 1 because drawRoundRect covers one pixel more than its width and
      // height, which keeps the right and bottom edges inside the area.
      g.drawRoundRect(x, y, w - 1, h - 1, cornerSize, cornerSize);
   }
}
