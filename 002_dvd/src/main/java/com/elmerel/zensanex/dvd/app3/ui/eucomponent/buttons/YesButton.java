/*
 * Button whose title is read under the key button.yes, with the shared ok icon and an icon right
 * margin of 9, built through the no-argument base constructor.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

/**
 * Yes button of the confirmation panels.
 */
public class YesButton extends EuBasePlaneButton {
	public YesButton() {}

	@Override
	public String getTitle() {
		return AppConstants.getValue("button.yes");
	}

	@Override
	public String getIconPath() {
		return "shared/ok-icon.png";
	}

	@Override
	public int getIconRightMargin() {
		return 9;
	}
}
