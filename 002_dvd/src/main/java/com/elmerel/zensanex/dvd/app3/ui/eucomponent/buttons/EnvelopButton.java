/*
 * Email button with the mail icon 8 pixels left of a 13-point title, all painted by
 * EuBasePlaneButton.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

public class EnvelopButton extends EuBasePlaneButton {
	@Override
	public String getTitle() {
		return AppConstants.getValue("button.email");
	}

	@Override
	public String getIconPath() {
		return "shared/mail-icon.png";
	}

	@Override
	public int getIconRightMargin() {
		return 8;
	}

	@Override
	public int getFontSize() {
		return 13;
	}
}
