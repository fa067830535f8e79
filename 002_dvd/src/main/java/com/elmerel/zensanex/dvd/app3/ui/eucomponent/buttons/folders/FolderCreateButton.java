/*
 * Button whose title is read under the key personalFolders.button.create, with the shared add icon
 * (the one FolderAddNoteButton also uses) and font size 13; its action command and listener go
 * straight to the base constructor.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.folders;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuBasePlaneButton;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import java.awt.event.ActionListener;

/**
 * Creates a personal folder.
 */
public class FolderCreateButton extends EuBasePlaneButton {
	public FolderCreateButton(String actionCommand, ActionListener al) {
		super(actionCommand, al);
	}

	@Override
	public String getTitle() {
		return AppConstants.getValue("personalFolders.button.create");
	}

	@Override
	public String getIconPath() {
		return "shared/add-icon.png";
	}

	@Override
	public int getFontSize() {
		return 13;
	}
}
