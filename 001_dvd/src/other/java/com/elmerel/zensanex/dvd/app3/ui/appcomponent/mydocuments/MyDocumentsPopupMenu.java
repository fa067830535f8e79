/*
 * Context menu with three actions on the current asset: file it in a folder, add a note to it, or
 * open the My Documents window. show records the asset id and protocol before displaying the menu,
 * and actionPerformed reads them back when an item fires.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItem;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MyDocumentsPopupMenu extends EuPopupMenu implements ActionListener {

	
	private MyDocumentsFoldersListPopup _myDocumentsFoldersList;
	private String currentAssetId;
	private String currentProtocol;

	/**
	 * Each constant's name is used as its item's action command and parsed back with valueOf, so
	 * renaming a constant changes both ends together.
	 */
	private static enum ACTION {
		ADD_DOCUMENT_TO_FOLDER,
		ADD_NOTE_IN_DOCUMENT,
		DISPLAY_MY_DOCUMENTS
	}
	
	public MyDocumentsPopupMenu(MyDocumentsDAO dao) {
		super(230, 65);
		
		// Create Folder List
		_myDocumentsFoldersList = new MyDocumentsFoldersListPopup(dao);
			
		// Add menu item
		add(new MyDocumentsPopupMenuItem("ajouter le document dans un dossier", ACTION.ADD_DOCUMENT_TO_FOLDER, true, this));
		add(new MyDocumentsPopupMenuItem("ajouter une note dans le document", ACTION.ADD_NOTE_IN_DOCUMENT, true, this));
		add(new MyDocumentsPopupMenuItem("consulter / gérer mes dossiers", ACTION.DISPLAY_MY_DOCUMENTS, false, this));
	}

	/**
	 * The two add actions open the same folder dialog and differ only in the addNote flag; the
	 * display action requires the frame singleton to exist.
	 */
	public void actionPerformed(ActionEvent e) {
		String actionCmd = e.getActionCommand();
		ACTION action = ACTION.valueOf(actionCmd);
		
		switch( action) {
			case ADD_DOCUMENT_TO_FOLDER : 
				_myDocumentsFoldersList.showPopup(false, currentAssetId, currentProtocol);
				break;
			case ADD_NOTE_IN_DOCUMENT :
				_myDocumentsFoldersList.showPopup(true, currentAssetId, currentProtocol);
				break;
			case DISPLAY_MY_DOCUMENTS :
				MyDocumentsPopupFrame.getInstance().setVisible(true);
				break;				
		};
	}
	
	/**
	 * Use this instead of the inherited show; otherwise the actions run with stale or null asset
	 * and protocol values.
	 */
	public void show(Component invoker, int x, int y, String assetId, String protocol) {
		currentAssetId = assetId;
		currentProtocol = protocol;
		super.show(invoker, x, y);
	}
	
	class MyDocumentsPopupMenuItem  extends EuMenuItem {
		public MyDocumentsPopupMenuItem(String txt, ACTION action, boolean drawBorder, ActionListener listener) {
			super(txt, drawBorder);	
			setActionCommand(action.toString());
			addActionListener(listener);
		}
	}

}
