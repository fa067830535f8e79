/*
 * Button for erasing history, with a white delete icon drawn 11 pixels left of a 15-point title.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

public class EraseHistoryButton extends EuBasePlaneButton {
	@Override
	public String getTitle() {
		return AppConstants.getValue("button.eraseHistory");
	}

	@Override
	public String getIconPath() {
		return "shared/delete-white-icon.png";
	}

	@Override
	public int getIconRightMargin() {
		return 11;
	}

	@Override
	public int getFontSize() {
		return 15;
	}
}
