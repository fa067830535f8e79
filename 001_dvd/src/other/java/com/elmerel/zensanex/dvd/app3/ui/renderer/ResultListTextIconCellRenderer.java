/*
 * Shows result entries as the title with tags removed plus an icon picked from the entry's type.
 * Media-type entries get the media background, all others white.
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
	public String getCellText(Object o) {
		EuListEntity entity = (EuListEntity) o;
		return Utils.removeTags(entity.getTitle());
	}

	public Color getBackgroundColor(Object o) {
		String type = ((EuListEntity) o).getType();
		if (DocTypes.isMedia(type)) {
			return Constants.COLOR_MEDIA_BACKGROUND;
		} else {
			return Color.white;
		}
	}

	public ImageIcon getCellIcon(Object o) {
		String type = ((EuListEntity) o).getType();
		// The icon is whatever DocTypes maps this type to, possibly null for an unmapped type.
		return DocTypes.getTypeIcon(type);
	}
}
