/*
 * Table renderer for EuListEntity search results with a 9-point EU Normal font. The title is
 * passed untouched because the parent shows it as HTML, so any markup in it renders. The icon
 * comes from the entity type, and media types get COLOR_MEDIA_BACKGROUND instead of white.
 */
package com.elmerel.zensanex.dvd.app3.ui.renderer;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.ImageIcon;

public class SearchResultHtmlCellRenderer extends AbstractEuHtmlTableCellRenderer {
	
	
	public SearchResultHtmlCellRenderer() {
		super();
		this.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 9));
		this.setInsets(new Insets(3, 3, 3, 3));
		this.setIconGap(0, -1);
		this.setTextGap(0, 3, 0, 0);
	}

	
	protected String getCellText (Object value) {
		EuListEntity r = (EuListEntity) value;
		return r.getTitle();
	}
	
	
	protected ImageIcon getCellIcon (Object value) {
		EuListEntity r = (EuListEntity) value;
		return DocTypes.getTypeIcon(r.getType());
	}
	
	
	protected Color getCellBackground (Object value) {
		EuListEntity r = (EuListEntity) value;
		return DocTypes.isMedia(r.getType())?Constants.COLOR_MEDIA_BACKGROUND: Color.WHITE;
	}
}
