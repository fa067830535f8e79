/*
 * Search button that uses every base default: icon on the left, a 7-pixel gap and 15-point text.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

public class EuSearchButton extends EuBasePlaneButton {
	@Override
	public String getTitle() {
		return AppConstants.getValue("buttons.search");
	}

	@Override
	public String getIconPath() {
		return "shared/search-icon.png";
	}
}
