/*
 * Renders `EuListEntity` items as their title with tags removed and no icon; any other value type
 * fails the cast in `getCellText`.
 */
package com.elmerel.zensanex.dvd.app3.ui.renderer;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.util.Utils;

import javax.swing.ImageIcon;

public class ResultListTextCellRenderer extends AbstractListCellJLabelRenderer {

	@Override
	public String getCellText(Object value) {
		EuListEntity entity = (EuListEntity) value;
		return Utils.removeTags(entity.getTitle());
	}

	@Override
	public ImageIcon getCellIcon(Object value) {
		return null;
	}
}
