package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

/**
 * Toggle button that shows the list of all the media found.
 */
public class MediaListToggleButton extends EuBasePlaneToggleButton {
	public MediaListToggleButton() {}

	@Override
	public String getTitle() {
		return AppConstants.getValue("buttons.mediasList");
	}

	@Override
	public String getIconPath() {
		// The path is relative, like the icon paths of the other plane buttons.
		return "shared/media-list-icon.png";
	}

	@Override
	public int getIconRightMargin() {
		// 12 pixels, wider than the 9 of the plain buttons.
		return 12;
	}
}
