/*
 * Renders EuListEntity values as their tag-stripped title with the icon DocTypes gives for their
 * type. Media types get COLOR_MEDIA_BACKGROUND and the rest white; values of other classes fail
 * with ClassCastException.
 */
package com.elmerel.zensanex.dvd.app3.ui.renderer;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.Lib;

import java.awt.Color;

import javax.swing.ImageIcon;

public class ResultListTextIconCellRenderer extends AbstractListCellJLabelRenderer {
	
	
	
	public String getCellText (Object value) {
		EuListEntity t = (EuListEntity) value;
		return Lib.removeTags(t.getTitle());
	}
	
	
	public Color getBackgroundColor (Object value) {
		EuListEntity t = (EuListEntity) value;
		if (DocTypes.isMedia(t.getType())) return Constants.COLOR_MEDIA_BACKGROUND;
		return Color.WHITE;
	}
	
	
	/**
	 * A null icon from DocTypes leaves the label with text only.
	 */
	public ImageIcon getCellIcon (Object value) {
		EuListEntity t = (EuListEntity) value;
		return  DocTypes.getTypeIcon(t.getType());
	}
	
	
}
