/*
 * Button whose title is read under the key personalFolders.button.deleteDocument, with the cancel
 * icon that DeleteNoteButton and FolderDeleteButton also use, and font size 13; its action command
 * and listener go straight to the base constructor.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.folders;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuBasePlaneButton;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import java.awt.event.ActionListener;

/**
 * Removes the selected document from the folder.
 */
public class FolderDeleteDocumentButton extends EuBasePlaneButton {
	public FolderDeleteDocumentButton(String actionCommand, ActionListener al) {
		super(actionCommand, al);
	}

	@Override
	public String getTitle() {
		return AppConstants.getValue("personalFolders.button.deleteDocument");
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
