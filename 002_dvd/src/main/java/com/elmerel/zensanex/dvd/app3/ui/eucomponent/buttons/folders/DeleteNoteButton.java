/*
 * Button whose title is read under the key personalFolders.button.deleteNote, with the shared
 * cancel icon and font size 13; its action command and listener go straight to the base class
 * constructor.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.folders;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuBasePlaneButton;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import java.awt.event.ActionListener;

/**
 * Deletes the selected note.
 */
public class DeleteNoteButton extends EuBasePlaneButton {
	public DeleteNoteButton(String actionCommand, ActionListener al) {
		super(actionCommand, al);
	}

	@Override
	public String getTitle() {
		return AppConstants.getValue("personalFolders.button.deleteNote");
	}

	@Override
	public String getIconPath() {
		return "shared/cancel-icon.png";
	}

	@Override
	public int getFontSize() {
		return 13;
	}
}
