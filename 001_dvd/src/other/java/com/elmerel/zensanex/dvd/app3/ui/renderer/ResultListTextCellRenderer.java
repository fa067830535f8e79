/*
 * Shows result entries as text only: the title with its tags removed, no icon, and a media
 * background for media-type entries, white for the rest.
 */
package com.elmerel.zensanex.dvd.app3.ui.renderer;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.util.Utils;

import java.awt.Color;

import javax.swing.ImageIcon;

public class ResultListTextCellRenderer extends AbstractListCellJLabelRenderer {
	public String getCellText(Object o) {
		// The value must be an EuListEntity; any other object makes the cast throw
		// ClassCastException.
		EuListEntity entity = (EuListEntity) o;
		return Utils.removeTags(entity.getTitle());
	}

	public ImageIcon getCellIcon(Object o) {
		return null;
	}

	public Color getBackgroundColor(Object o) {
		String type = ((EuListEntity) o).getType();
		if (DocTypes.isMedia(type)) {
			return Constants.COLOR_MEDIA_BACKGROUND;
		} else {
			return Color.white;
		}
	}
}
