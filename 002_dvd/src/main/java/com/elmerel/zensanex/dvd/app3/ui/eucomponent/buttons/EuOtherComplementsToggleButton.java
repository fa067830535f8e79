/*
 * Toggle button for other complements, painted by EuBasePlaneToggleButton with the see icon 23
 * pixels left of the title.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

public class EuOtherComplementsToggleButton extends EuBasePlaneToggleButton {
    @Override
    public String getTitle() {
        return AppConstants.getValue("buttons.otherComplements");
    }

    @Override
    public String getIconPath() {
        return "shared/see-icon.png";
    }

    @Override
    public int getIconRightMargin() {
        return 23;
    }
}
