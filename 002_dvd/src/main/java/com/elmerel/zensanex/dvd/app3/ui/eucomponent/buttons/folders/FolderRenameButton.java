/*
 * Button whose title is read under the key personalFolders.button.rename, with the shared rename
 * icon and font size 13, like the other folder buttons; its action command and listener go
 * straight to the base class constructor.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.folders;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuBasePlaneButton;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import java.awt.event.ActionListener;

/**
 * Renames the selected personal folder.
 */
public class FolderRenameButton extends EuBasePlaneButton {
	public FolderRenameButton(String actionCommand, ActionListener al) {
		super(actionCommand, al);
	}

	@Override
	public String getTitle() {
		return AppConstants.getValue("personalFolders.button.rename");
	}

	@Override
	public String getIconPath() {
		return "shared/rename-icon.png";
	}

	@Override
	public int getFontSize() {
		return 13;
	}
}
