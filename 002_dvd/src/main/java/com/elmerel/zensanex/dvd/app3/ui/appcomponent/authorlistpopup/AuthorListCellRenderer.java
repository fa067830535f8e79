/*
 * Draws each author entry in the author list as a label with the shared article icon, on a
 * transparent background. The label text is the value's toString passed through
 * RevertEntity.revertEntityJava.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup;

import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractListCellJLabelRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.util.RevertEntity;

import java.awt.Color;

import javax.swing.ImageIcon;

public class AuthorListCellRenderer extends AbstractListCellJLabelRenderer
{

   /**
    * Loaded once when the class initializes, then shared by every cell and every renderer
    * instance.
    */
   private static ImageIcon articleIcon = EuImage.getImage("shared/icons/article-icon.png");

   /**
    * {@inheritDoc}
    */
   @Override
   public String getCellText(Object value)
   {

      // A null value would throw here, so the list must never contain null entries.
      return RevertEntity.revertEntityJava(value.toString());
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ImageIcon getCellIcon(Object value)
   {

      return articleIcon;
   }

   /**
    * {@inheritDoc}
    */
   public Color getBackgroundColor(Object value)
   {

      // transparent background
      return new Color(0, true);
   }
}
