/*
 * Tells the multiline list how to draw each IndentedListCellContent: an icon picked by row type,
 * the row text, a white background whether selected or not, a blue selected text colour, and a
 * left inset that grows with depth.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.thematicbrowse;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel.IMultilineListCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.ImageIcon;

public class ThematicTreeCellRenderer implements IMultilineListCellRenderer {
	public ImageIcon getIcon(Object object) {
		IndentedListCellContent c = (IndentedListCellContent)object;
		switch (c.type) {
			case IndentedListCellContent.TYPE_ROOT:
				return EuImage.getImage("thematicbrowse/root.png");
			case IndentedListCellContent.TYPE_FOLDER:
				return EuImage.getImage("thematicbrowse/folder.png");
			case IndentedListCellContent.TYPE_LAST_FOLDER:
				return EuImage.getImage("thematicbrowse/lastfolder.png");
			default:
				return null;
		}
	}

	public String getText(Object object) {
		IndentedListCellContent c = (IndentedListCellContent)object;
		return c.text;
	}

	public Color getBackground(Object object) { return Color.white; }

	public Insets getInsets(Object object) {
		IndentedListCellContent c = (IndentedListCellContent)object;
		// Each level adds 17 pixels of left indent, so a level 2 row starts 34 pixels in; the -2
		// top inset draws rows slightly closer together.
		return new Insets(-2, c.level * 17, 0, 0);
	}

	public Color getSelectedBackground(Object object) { return Color.white; }

	public Color getSelectedForeground(Object object) { return new Color(0x3888ca); }
}
