/*
 * Continue button that puts its icon to the right of the text, with a 15-pixel gap and 13-point
 * font.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

public class ButtonContinue extends EuBasePlaneButton {
	@Override
	public String getTitle() {
		return AppConstants.getValue("button.continue");
	}

	@Override
	public String getIconPath() {
		return "shared/continue-icon.png";
	}

	@Override
	public int getIconRightMargin() {
		return 15;
	}

	@Override
	public int getFontSize() {
		return 13;
	}

	/**
	 * RIGHT makes the base painter center the text and icon as one block, with the icon placed
	 * after the text.
	 */
	@Override
	protected ButtonIconType getButtonIconType() {
		return ButtonIconType.RIGHT;
	}
}
