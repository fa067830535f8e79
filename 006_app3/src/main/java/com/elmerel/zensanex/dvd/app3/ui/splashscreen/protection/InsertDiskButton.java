/*
 * Builds a button whose icon comes from the insert-disk image path, with
 * AppFrameManager.uhdExtV2() inserted before .png.
 */
package com.elmerel.zensanex.dvd.app3.ui.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.ui.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

public class InsertDiskButton extends EuButton {

	public InsertDiskButton() {
		setIcons("splashscreen/insert-disk-btn" + AppFrameManager.uhdExtV2() + ".png");
	}
}
