/*
 * Renders EuListEntity values as their title with tags stripped by Lib.removeTags and with no
 * icon. Types DocTypes.isMedia accepts get COLOR_MEDIA_BACKGROUND, all others white; values of
 * other classes fail the cast.
 */
package com.elmerel.zensanex.dvd.app3.ui.renderer;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.Lib;

import java.awt.Color;

import javax.swing.ImageIcon;

public class ResultListTextCellRenderer extends AbstractListCellJLabelRenderer {

	
	
	public String getCellText (Object value) {
		EuListEntity t = (EuListEntity) value;
		return Lib.removeTags(t.getTitle());
	}
	
	
	public ImageIcon  getCellIcon (Object value) {
		return null;
	}


	public Color getBackgroundColor (Object value) {
		EuListEntity t = (EuListEntity) value;
		if (DocTypes.isMedia(t.getType())) return Constants.COLOR_MEDIA_BACKGROUND;
		return Color.WHITE;
	}
	
}
