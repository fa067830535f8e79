/*
 * Supplies the icon, text, left indent and colours for tree-like rows drawn by a multiline list,
 * treating each cell value as an EuTreeListCellContent. The icon depends on the node type, and the
 * indent grows 17 pixels per level.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel.IMultilineListCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.ImageIcon;

public class EuTreeCellRenderer implements IMultilineListCellRenderer {
   public EuTreeCellRenderer() {
   }

   public ImageIcon getIcon(Object cellContent) {
      EuTreeListCellContent content = (EuTreeListCellContent) cellContent;
      // ROOT and ROOT_NO_CHILD share folder.png, and FOLDER and LAST_FOLDER share lastfolder.png;
      // any other type falls through to null, so no icon is drawn.
      switch (content.type) {
         case ROOT_NO_CHILD:
         case ROOT:
            return EuImage.getImage("eucomponent/folder.png");
         case FOLDER:
         case LAST_FOLDER:
            return EuImage.getImage("eucomponent/lastfolder.png");
      }
      return null;
   }

   public String getText(Object cellContent) {
      EuTreeListCellContent content = (EuTreeListCellContent) cellContent;
      return content.text;
   }

   public Color getBackground(Object cellContent) {
      return Color.white;
   }

   public Insets getInsets(Object cellContent) {
      EuTreeListCellContent content = (EuTreeListCellContent) cellContent;
      // The left inset is level times 17; for example, level 3 indents 51 pixels. The top inset of
      // -2 pulls each row up by two pixels.
      return new Insets(-2, content.level*17, 0, 0);
   }

   /**
    * The selected background is the same white as the normal one, so selection shows through the
    * blue foreground below rather than a background change.
    */
   public Color getSelectedBackground(Object o) {
      return Color.white;
   }

   public Color getSelectedForeground(Object o) {
      return new Color(0x3888ca);
   }
}
