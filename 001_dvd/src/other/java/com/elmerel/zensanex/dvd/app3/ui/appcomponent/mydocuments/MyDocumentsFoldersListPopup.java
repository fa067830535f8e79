/*
 * Dialog that asks the user which folder a document or note should go into, either by picking an
 * existing folder or by typing a new name. showPopup records the asset, protocol and mode, reloads
 * the folder list from the DAO and shows the dialog. The OK button then validates the choice,
 * creates a folder if needed and hands off to the MyDocumentsPopupFrame singleton, which must
 * already exist. The data vector mirrors the listed folders, and the new-name uniqueness check
 * runs against it.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class MyDocumentsFoldersListPopup extends EuFrame implements ActionListener {

	
	/**
	 * Title image that is shown only when the dialog was opened to add a note.
	 */
	private EuLabel titleAddNote;
	private EuTextField newFolderName;
	/**
	 * Mode set by showPopup: true inserts a note and false files the asset itself; insertDocument
	 * reads it later.
	 */
	private boolean addNote;
	private FoldersList list;
	private MyDocumentsDAO dao;

	/**
	 * Folder entities from the last initData call; they are refreshed after a folder is created so
	 * that duplicate checks see current names.
	 */
	private Vector<EuListEntity> data;
	private String assetId;
	private String protocol;
	private EuButton helpButton;
	private EuButton cancelButton;
	private EuButton okButton;
	
	public MyDocumentsFoldersListPopup(MyDocumentsDAO dao) {
		super("MES DOCUMENTS");
		this.dao= dao;
		initGUI();
	}

	private void initGUI() {
		EuPanel container = new EuPanel(EuImage.getImage("mydocuments/background-popup.png"));
		
		// One column; the rows are 50 px for the title, the remaining height for the list, then 29
		// px for the name field and 28 px for the button bar.
		container.setLayout(new TableLayout(new double[][] {{TableLayout.FILL},{50, TableLayout.FILL, 29,28}, }));
		
			titleAddNote = new EuLabel(EuImage.getImage("mydocuments/popup-title-add-note.png"));
			titleAddNote.setVisible(false);
			
			list = new FoldersList();
			LayoutUtilities.setFixedSize(list, 294, 130);
			
			newFolderName = new EuTextField();
			newFolderName.setWidth(294);
			 
			EuPanel pButtons = new EuPanel();
			pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
				helpButton = new EuButton("mydocuments/toolbar-help.png");
				helpButton.addActionListener(this);
				cancelButton = new EuButton("shared/cancel.png");
				cancelButton.addActionListener(this);
				okButton = new EuButton("shared/apply.png");
				okButton.addActionListener(this);
				
				pButtons.add(helpButton);
				pButtons.add(Box.createHorizontalStrut(65));
				pButtons.add(okButton);
				pButtons.add(Box.createHorizontalStrut(2));				
				pButtons.add(cancelButton);
				pButtons.add(Box.createHorizontalStrut(-1));
			
			container.add(titleAddNote, new TableLayoutConstraints(0, 0));
			container.add(list, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.CENTER, TableLayout.TOP));
			container.add(newFolderName, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.CENTER, TableLayout.TOP));
			container.add(pButtons, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.CENTER, TableLayout.TOP));
						
		setContentPane(container);
		setResizable(false);
		pack();
	}

	// Load Datas
	private void initData() {
		// The id and title keys are passed for the entity's id and title, with null in the icon
		// position.
		List<Map<String, Object>> folders = dao.getAllFolders();
		data = list.setListData(folders, "id", null, "title");
	}

	
	/**
	 * Call this before each use: it resets the name field, reloads the folders and clears the
	 * selection, so nothing from the previous opening carries over. Focus moves to the name field
	 * only after the window is shown.
	 */
	public void showPopup(boolean addNote, String assetId, String protocol) {
		
		this.addNote = addNote;
		this.assetId = assetId;
		this.protocol = protocol;
		
		titleAddNote.setVisible(addNote);
		newFolderName.setText(null);
		
		initData();
		
		list.clearSelection();
		setVisible(true);
		
		newFolderName.setFocus();
	}
	
	public void actionPerformed(ActionEvent e) {
		Object btn = e.getSource();
		if( btn == helpButton) {
			MainBrowser.loadDocument("/help/help.html");
		} else if (btn == cancelButton) {
			setVisible(false);
		} else if (btn == okButton) {
		
			// A selected folder takes precedence over a typed name. An error appears only when
			// neither is given, and its wording changes when the list is empty and there is
			// nothing to pick.
			if (list.getSelectedIndex()==-1 && newFolderName.getText().length() == 0) {
				if (list.getRowCount()==0) {
					EuMessageDialog.showDialog(this, "Vous devez donner le nom d'un nouveau dossier.");
					newFolderName.setFocus();
				}
				else
					EuMessageDialog.showDialog(this, "Vous devez sélectionner un dossier ou donner le nom d'un nouveau dossier.");
				
			} else {
				if (list.getSelectedIndex()!=-1) {
					String folderId = ((EuListEntity)list.getSelectedValue()).getId();
					insertDocument(folderId);
				} else {
				
					// createNewFolder returns null on a duplicate name, which leaves the dialog
					// open with focus back in the name field.
					String folderId = createNewFolder();
					if (folderId!=null)
						insertDocument(folderId);
					else
						newFolderName.setFocus();
				}
			}
		}
	}

	
	/**
	 * Hides the dialog first, then routes to the frame's note or asset insertion depending on
	 * addNote, and finally shows the frame.
	 */
	private void insertDocument(String folderId) {
		setVisible(false);
		
		if( addNote) {
			MyDocumentsPopupFrame.getInstance().insertNote(folderId, assetId, protocol);
		} else {
			MyDocumentsPopupFrame.getInstance().insertAssetIntoFolder(folderId, assetId, protocol);
		}
		
		MyDocumentsPopupFrame.getInstance().setVisible(true);
	}
	
	/**
	 * Returns the new folder id, or null when the trimmed name matches an existing title ignoring
	 * case. For example, typing " Work " while a folder titled "work" exists shows an error and
	 * returns null.
	 */
	private String createNewFolder() {
		String folderName = newFolderName.getText().trim();
				
		// Check if name is unique 
		for( EuListEntity r : data) {
			if( r.getTitle().equalsIgnoreCase(folderName)) {
				EuMessageDialog.showDialog(this, "Le dossier existe déjà. Veuillez choisir un autre nom.");
				return null;
			}
		}
		
		// Create new folder
		String folderId = String.valueOf(new Date().getTime());
		// The folder is stored under an id made from the current millisecond count.
		dao.addFolder(folderId, folderName);
		
		// Re-load datas and folders
		initData();
		// Both lists are refreshed: data so that later uniqueness checks see the new name, and the
		// frame's folder panel so that insertDocument can select the new id there.
		MyDocumentsPopupFrame.getInstance().foldersPanel.loadFolders();
		
		return folderId;
	}

	

	
}
