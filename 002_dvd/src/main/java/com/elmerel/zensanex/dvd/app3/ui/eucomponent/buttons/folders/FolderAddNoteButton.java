/*
 * Button whose title is read under the key personalFolders.button.addNote, with the shared add
 * icon (the one FolderCreateButton also uses) and font size 13; its action command and listener go
 * straight to the base constructor.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.folders;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuBasePlaneButton;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import java.awt.event.ActionListener;

/**
 * Adds a note to the document.
 */
public class FolderAddNoteButton extends EuBasePlaneButton {
	public FolderAddNoteButton(String actionCommand, ActionListener al) {
		super(actionCommand, al);
	}

	@Override
	public String getTitle() {
		return AppConstants.getValue("personalFolders.button.addNote");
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
