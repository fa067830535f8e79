/*
 * Website-access button in 13-point text with a 9-pixel gap between icon and title.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

public class EuAccessToTheWebButton extends EuBasePlaneButton {
    public EuAccessToTheWebButton() {
        // A margin of 16 pins the icon 16 pixels from the left edge instead of centering the icon
        // and text together.
        super(16);
    }

    @Override
    public String getTitle() {
        return AppConstants.getValue("buttons.accessToTheWebsite");
    }

    @Override
    public String getIconPath() {
        return "shared/web-icon.png";
    }

    @Override
    public int getIconRightMargin() {
        return 9;
    }

    @Override
    public int getFontSize() {
        return 13;
    }
}
