/*
 * Renders `EuListEntity` items as their tag-stripped title, with the icon that `DocTypes` gives
 * for the entry's type.
 */
package com.elmerel.zensanex.dvd.app3.ui.renderer;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.util.Utils;

import java.awt.Color;

import javax.swing.ImageIcon;

public class ResultListTextIconCellRenderer extends 
	AbstractListCellJLabelRenderer {
	public ResultListTextIconCellRenderer() {
		super();
	}

	@Override
	public String getCellText(Object value) {
		EuListEntity entity = (EuListEntity) value;
		return Utils.removeTags(entity.getTitle());
	}
	
	/**
	 * Media types get the media background colour, and every other type gets white.
	 */
	public Color getBackgroundColor(Object value) {
		String type = ((EuListEntity) value).getType();
		if ( DocTypes.isMedia(type) ) {
			return Constants.COLOR_MEDIA_BACKGROUND;
		} else {
			return Color.white;
		}
	}

	@Override
	public ImageIcon getCellIcon(Object value) {
		// The entry's type string alone selects the icon.
		String type = ((EuListEntity) value).getType();
		return DocTypes.getTypeIcon(type);
	}

}
