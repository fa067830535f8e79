/*
 * Table cell renderer for author entries. It shows each value's toString unchanged, with no icon,
 * in a 9-point "EU Normal" font.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.renderers;

import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractEuHtmlTableCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.ImageIcon;

public class AuthorHtmlListCellRenderer extends AbstractEuHtmlTableCellRenderer {
   protected boolean isRawContent = true;

   public AuthorHtmlListCellRenderer() {
      // The styling is set once on the inherited editor pane: the font, 3-pixel insets on every
      // side, and the icon and text gaps.
      editorPane.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 9));
      editorPane.setInsets(new Insets(3, 3, 3, 3));
      editorPane.setIconGap(0, -1);
      editorPane.setTextGap(0, 3, 0, 0);
   }

   /**
    * @see com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractEuHtmlTableCellRenderer#getCellText(java.lang.Object)
    */
   @Override
   public String getCellText(Object value) {
      return value.toString();
   }

   /**
    * @see com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractEuHtmlTableCellRenderer#getCellIcon(java.lang.Object)
    */
   @Override
   public ImageIcon getCellIcon(Object value) {
      // No icon is supplied for any cell.
      return null;
   }
}
