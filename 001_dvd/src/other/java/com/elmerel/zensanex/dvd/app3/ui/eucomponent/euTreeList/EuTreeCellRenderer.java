/*
 * Draws tree-list rows from EuTreeListCellContent items: the icon follows the row type and the
 * label is the item's text. Normal and selected backgrounds are both white, so a selected row
 * differs only by its foreground colour.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel.IMultilineListCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.ImageIcon;

public class EuTreeCellRenderer implements IMultilineListCellRenderer {
		
	public EuTreeCellRenderer(){		
	}
	
	public ImageIcon getIcon(Object o) {
		EuTreeListCellContent c = (EuTreeListCellContent)o;
		switch(c.type){
			case ROOT_NO_CHILD:
				return EuImage.getImage("eucomponent/root2.png");
			case ROOT:
				return EuImage.getImage("eucomponent/root.png");
			case FOLDER:
				return EuImage.getImage("eucomponent/folder.png");
			case LAST_FOLDER:
				return EuImage.getImage("eucomponent/lastfolder.png");				
		}
		// All four TYPE values return above, so this line is reached only by a constant that has
		// no case here.
		return null;
	}

	public String getText(Object o) {
		EuTreeListCellContent c = (EuTreeListCellContent)o;
		return c.text;
	}
	
	public Color getBackground(Object o) {
		return Color.white;
	}	

	public Insets getInsets(Object o) {
		EuTreeListCellContent c = (EuTreeListCellContent)o;	
		// Indents 17 pixels per level, so a level-2 row starts 34 pixels in; the -2 top inset
		// pulls the row up slightly.
		return new Insets(-2, c.level * 17, 0, 0);
	}
	
	public Color getSelectedBackground(Object o) {
		return Color.white;
	}
	
	public Color getSelectedForeground(Object o) {
		return Constants.COLOR_EU_SELECTED_LIST_ITEM;
	}
}
