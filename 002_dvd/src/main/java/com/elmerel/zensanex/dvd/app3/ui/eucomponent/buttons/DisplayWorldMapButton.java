/*
 * Button with the world-map title in 15-point text and a wide 23-pixel gap between its left icon
 * and the text.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

public class DisplayWorldMapButton extends EuBasePlaneButton {
	@Override
	public String getTitle() {
		return AppConstants.getValue("buttons.displayWorldMap");
	}

	@Override
	public String getIconPath() {
		return "shared/see-icon.png";
	}

	@Override
	public int getIconRightMargin() {
		return 23;
	}

	@Override
	public int getFontSize() {
		return 15;
	}
}
