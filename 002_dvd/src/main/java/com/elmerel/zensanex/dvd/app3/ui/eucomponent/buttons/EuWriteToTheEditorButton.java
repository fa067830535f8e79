package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

/**
 * Opens the message form; like the web button, its icon is pinned 16 pixels from the left edge.
 */
public class EuWriteToTheEditorButton extends EuBasePlaneButton {
	public EuWriteToTheEditorButton() {
		// The only button here built with an explicit left position.
		super(16);
	}

	@Override
	public String getTitle() {
		return AppConstants.getValue("buttons.writeToTheEditor");
	}

	@Override
	public String getIconPath() {
		return "shared/mail-icon.png";
	}

	@Override
	public int getIconRightMargin() {
		// Same 9 pixels as the previous and yes buttons.
		return 9;
	}
}
