/*
 * Supplies the HTML table renderer with each `EuListEntity`'s title, a type icon from `DocTypes`,
 * and a background chosen by media type.
 */
package com.elmerel.zensanex.dvd.app3.ui.renderer;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
 * Renderer for the search result with complex cells built on html.
 */
public class SearchResultHtmlCellRenderer extends AbstractEuHtmlTableCellRenderer {

	@Override
	protected String getCellText(Object value) {
		EuListEntity entity = (EuListEntity) value;
		// The title is returned without tag removal, so markup in it reaches the HTML pane.
		return entity.getTitle();
	}

	@Override
	protected ImageIcon getCellIcon(Object value) {
		EuListEntity entity = (EuListEntity) value;
		return DocTypes.getTypeIcon(entity.getType());
	}

	@Override
	protected Color getCellBackground(Object value) {
		EuListEntity entity = (EuListEntity) value;
		// Media types get the media background colour, and any other type gets white.
		return DocTypes.isMedia(entity.getType()) ? 
				Constants.COLOR_MEDIA_BACKGROUND : Color.WHITE;
	}
}
