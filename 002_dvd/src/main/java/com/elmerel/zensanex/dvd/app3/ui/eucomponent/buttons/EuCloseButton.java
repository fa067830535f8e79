/*
 * Close button that reuses the cancel icon, placed 8 pixels left of its 15-point title.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

public class EuCloseButton extends EuBasePlaneButton {
	@Override
	public String getTitle() {
		return AppConstants.getValue("buttons.close");
	}

	@Override
	public String getIconPath() {
		return "shared/cancel-icon.png";
	}

	@Override
	public int getIconRightMargin() {
		return 8;
	}
}
