/*
 * Toggle version of the article-list button. EuBasePlaneToggleButton paints the same title and
 * icon, keeps the pressed look while the button is selected, and leaves a 12-pixel gap before the
 * text.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

public class ArticleListToggleButton extends EuBasePlaneToggleButton {
    public ArticleListToggleButton() {}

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
