/*
 * Button whose title is read under the key button.previous, with the shared previous icon and an
 * icon right margin of 9, built through the base class's no-argument constructor.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

/**
 * Button that goes back to the previous card.
 */
public class PreviousButton extends EuBasePlaneButton {
	public PreviousButton() {}

	@Override
	public String getTitle() {
		return AppConstants.getValue("button.previous");
	}

	@Override
	public String getIconPath() {
		return "shared/previous-icon.png";
	}

	@Override
	public int getIconRightMargin() {
		return 9;
	}
}
