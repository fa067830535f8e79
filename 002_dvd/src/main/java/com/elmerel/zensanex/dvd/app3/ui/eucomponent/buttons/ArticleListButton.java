/*
 * Plain button that shows the article-list title from AppConstants, with EuBasePlaneButton drawing
 * its icon 12 pixels left of the text.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

public class ArticleListButton extends EuBasePlaneButton {
	public ArticleListButton() {}

	@Override
	public String getTitle() {
		return AppConstants.getValue("buttons.articlesList");
	}

	@Override
	public String getIconPath() {
		return "shared/article-list-icon.png";
	}

	@Override
	public int getIconRightMargin() {
		return 12;
	}
}
