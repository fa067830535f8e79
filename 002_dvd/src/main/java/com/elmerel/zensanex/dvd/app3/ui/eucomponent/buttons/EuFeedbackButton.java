/*
 * Contact button with the mail icon and a wide 17-pixel gap before its 15-point title.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

public class EuFeedbackButton extends EuBasePlaneButton {
	@Override
	public String getTitle() {
		return AppConstants.getValue("buttons.contact");
	}

	@Override
	public String getIconPath() {
		return "shared/mail-icon.png";
	}

	@Override
	public int getIconRightMargin() {
		return 17;
	}
}
