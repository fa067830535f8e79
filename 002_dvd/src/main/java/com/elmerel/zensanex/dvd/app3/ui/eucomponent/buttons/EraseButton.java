/*
 * Erase button that reuses the cancel icon, with a 9-pixel gap and the base class's 15-point font.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

public class EraseButton extends EuBasePlaneButton {
	@Override
	public String getTitle() {
		return AppConstants.getValue("buttons.erase");
	}

	@Override
	public String getIconPath() {
		return "shared/cancel-icon.png";
	}

	@Override
	public int getIconRightMargin() {
		return 9;
	}
}
