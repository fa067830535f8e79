/*
 * Cancel button with a 13-point title and its icon 9 pixels left of the text.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import java.awt.event.ActionListener;

public class CancelButton extends EuBasePlaneButton {
	public CancelButton() {}

	/**
	 * Passes the command and listener to the base constructor, which sets them only after its
	 * default border, cursor, icons and mouse tracking are in place.
	 */
	public CancelButton(String actionCommand, ActionListener al) {
		super(actionCommand, al);
	}

	@Override
	public String getTitle() {
		return  AppConstants.getValue("button.cancel");
	}

	@Override
	public String getIconPath() {
		return "shared/cancel-icon.png";
	}

	@Override
	public int getIconRightMargin() {
		return 9;
	}

	@Override
	public int getFontSize() {
		return 13;
	}
}
