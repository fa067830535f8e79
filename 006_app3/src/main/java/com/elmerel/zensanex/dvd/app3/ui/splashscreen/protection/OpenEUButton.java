/*
 * Builds a button whose icon comes from the open-eu image path, with AppFrameManager.uhdExtV2()
 * inserted before .png.
 */
package com.elmerel.zensanex.dvd.app3.ui.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.ui.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

public class OpenEUButton extends EuButton {

	public OpenEUButton() {
		setIcons("splashscreen/open-eu-btn" + AppFrameManager.uhdExtV2() + ".png");
	}
}
