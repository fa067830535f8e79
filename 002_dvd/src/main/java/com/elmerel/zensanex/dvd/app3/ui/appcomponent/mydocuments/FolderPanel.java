/*
 * Lists every folder from the DAO and offers create, delete and rename through three buttons and
 * an inline form. loadFolders fills the FoldersList and keeps the returned entity vector in data.
 * The RenamePanel form reads that vector to reject duplicate names and to update a renamed title
 * in place. Selecting a folder enables delete and rename and passes the folder to the
 * IPanelSelectItem listener; every reload disables those two buttons again.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuConfirmDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

class FolderPanel extends EuPanel {

	private MyDocumentsDAO dao;
	private java.awt.Frame parent;
	private IPanelSelectItem selectionListener;
	/**
	 * Entity vector returned by the last loadFolders call, shared with RenamePanel for duplicate
	 * checks and renames; null until loadFolders runs.
	 */
	private Vector<EuListEntity> data;
	/**
	 * Inline create/rename form, hidden until the create or rename button is pressed.
	 */
	private RenamePanel crPanel;
	private EuButton deleteFolderBtn;
	private EuButton renameFolderBtn;
	private FoldersList foldersList;

	private enum ACTION {
		CREATE, DELETE, RENAME
	};

	public FolderPanel(java.awt.Frame parent, MyDocumentsDAO dao, IPanelSelectItem listener) {

		this.dao = dao;
		this.parent = parent;
		this.selectionListener = listener;

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		LayoutUtilities.setFixedSize(this, 245, 504);

		// Build button panel
		EuPanel pButtons = new EuPanel();
		pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
		ButtonsAction actionsListener = new ButtonsAction();
		EuButton createFolderBtn = new EuButton("mydocuments/new-folder.png", ACTION.CREATE.toString(), null,
				actionsListener);
		deleteFolderBtn = new EuButton("mydocuments/delete-folder.png", ACTION.DELETE.toString(), null, actionsListener);
		renameFolderBtn = new EuButton("mydocuments/rename-folder.png", ACTION.RENAME.toString(), null, actionsListener);
		pButtons.add(createFolderBtn);
		pButtons.add(deleteFolderBtn);
		pButtons.add(renameFolderBtn);

		// Create/edit folder panel
		crPanel = new RenamePanel();
		crPanel.setVisible(false);

		foldersList = new FoldersList();
		foldersList.addSelectionListener(new IEuListListener() {
			@Override
			public void onSelectionChanged(Object selection) {
				EuListEntity folder = (EuListEntity) selection;
				// Enable buttons
				deleteFolderBtn.setEnabled(true);
				renameFolderBtn.setEnabled(true);
				selectionListener.selectedItem(folder);
			}
		});

		// Assemble the layout
		this.add(foldersList);
		this.add(Box.createVerticalStrut(6));
		this.add(crPanel);
		this.add(Box.createVerticalGlue());
		this.add(pButtons);

		this.add(Box.createVerticalStrut(2));

	}

	public void loadFolders() {

		// A reload leaves nothing selected, so the buttons that need a selection are disabled
		// first.
		renameFolderBtn.setEnabled(false);
		deleteFolderBtn.setEnabled(false);

		List<Map<String, Object>> folders = dao.getAllFolders();
		// The returned vector replaces data, so duplicate checks run against the latest load.
		data = foldersList.setListData(folders, "id", null, "title");
	}

	/**
	 * Selects the first folder whose id matches; an unknown id leaves the selection unchanged.
	 */
	public void selectFolderById(String folderId) {
		for (int i = 0; i < foldersList.getRowCount(); i++) {
			if (((EuListEntity) foldersList.getItem(i)).getId().equals(folderId)) {
				foldersList.setSelectedIndex(i, true);
				break;
			}
		}
	}

	class ButtonsAction implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			ACTION action = ACTION.valueOf(e.getActionCommand());
			switch (action) {
			case CREATE:
				// Create clears the form, while rename prefills it with the selected folder's id
				// and title.
				crPanel.showCreate();
				break;
			case RENAME:
				EuListEntity folder = (EuListEntity) foldersList.getSelectedValue();
				crPanel.showRename(folder.getId(), folder.getTitle());
				break;
			case DELETE:
				if (EuConfirmDialog.showDialog(parent,
						"Êtes-vous sûr de vouloir supprimer ce dossier ?",
						EuConfirmDialog.TYPE.YES_NO)) {
					folder = (EuListEntity) foldersList.getSelectedValue();

					// Delete annotations from folder
					List<Map<String, Object>> notes = dao.getNotesFromFolder(folder.getId());
					for (Map<String, Object> note : notes) {
						NotesPanel.deleteNoteFromArticle(dao, note.get("asset_id").toString(), note.get("user_note_id")
								.toString());
					}

					dao.deleteFolder(folder.getId());
					loadFolders();
					selectionListener.selectedItem(null);
				}
				break;
			}
		}
	}

	/**
	 * One form serves both create and rename: the create flag and currentId, set by showCreate or
	 * showRename, decide what doCreateRename does on submit.
	 */
	class RenamePanel extends EuPanel {

		private EuTextField createRenameField;
		private JLabel title;
		private boolean create;
		private String currentId;
		private EuPanel container = new EuPanel(EuImage.getImage("mydocuments/dialog-background.png"));

		public RenamePanel() {
			super();

			container.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

			LayoutUtilities.setFixedSize(container, 246, 112);
			container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

			title = new JLabel();
			title.setAlignmentX(EuPanel.LEFT_ALIGNMENT);

			EuPanel pButtons = new EuPanel();
			pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
			pButtons.setAlignmentX(EuPanel.LEFT_ALIGNMENT);
			EuButton okBtn = new EuButton("mydocuments/submit-button.png");
			okBtn.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doCreateRename();
				}
			});
			EuButton cancelBtn = new EuButton("mydocuments/cancel-button.png");
			cancelBtn.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Cancel only hides the form; the next show call resets the field and the
					// mode.
					RenamePanel.this.setVisible(false);
				}
			});
			pButtons.add(Box.createHorizontalGlue());
			pButtons.add(okBtn);
			pButtons.add(cancelBtn);

			createRenameField = new EuTextField();
			createRenameField.setWidth(220);
			createRenameField.setAlignmentX(EuPanel.LEFT_ALIGNMENT);
			// Pressing Enter in the field runs the same path as the submit button, through
			// doClick.
			createRenameField.addKeyListener(new KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent e) {
					// Submit the data when Enter key has been pressed
					if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
						okBtn.doClick();
					}
				}
			});

			container.add(title);
			container.add(Box.createVerticalStrut(5));
			container.add(createRenameField);
			container.add(Box.createVerticalStrut(12));
			container.add(pButtons);

			this.add(container);
		}

		public void showCreate() {
			title.setIcon(EuImage.getImage("mydocuments/folder-new-txt.png"));
			createRenameField.setText(null);
			this.setVisible(true);
			create = true;
			currentId = null;
		}

		public void showRename(String id, String txt) {
			title.setIcon(EuImage.getImage("mydocuments/folder-rename-txt.png"));
			createRenameField.setText(txt);
			this.setVisible(true);
			create = false;
			currentId = id;
		}

		/**
		 * Each time the form is shown, including from showCreate and showRename, focus moves to
		 * the text field.
		 */
		public void setVisible(boolean aFlag) {
			super.setVisible(aFlag);

			// Put cursor on text field
			if (aFlag) {
				createRenameField.setFocus();
			}
		}

		private void doCreateRename() {

			String name = createRenameField.getText();
			// Name is empty
			if (name.trim().length() == 0) {
				EuMessageDialog.showDialog(parent, "Vous devez entrer un nom pour le dossier.");
				createRenameField.setFocus();
				return;
			}

			if (create) {

				// Create is blocked if folder exists
				if (folderExists(name, null)) {
					return;
				}

				// The new folder id is the current time in milliseconds as a decimal string; after
				// the reload the new folder is selected by that id.
				String folderId = String.valueOf(new java.util.Date().getTime());
				dao.addFolder(folderId, name);
				loadFolders();
				selectFolderById(folderId);
			} else {

				// Rename is blocked if folder exists
				if (folderExists(name, currentId)) {
					return;
				}

				// Finds the renamed folder by its id, since the selection may have changed or the
				// folder may have been deleted while the form was open.
				int idx = -1;
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).getId().equals(currentId)) {
						idx = i;
						break;
					}
				}
				if (idx < 0) {
					this.setVisible(false);
					return;
				}
				// The DAO is updated first, then the title on the cached entity, without reloading
				// the list.
				dao.renameFolder(currentId, name);
				EuListEntity folder = data.get(idx);
				folder.setTitle(name);
				data.setElementAt(folder, idx);
			}
			this.setVisible(false);
		}

		/**
		 * Compares titles, ignoring case, against every cached folder except the one with the
		 * given id. For example, with folders "Travail" (id 1) and "Notes" (id 2), renaming folder
		 * 1 to "NOTES" is refused, while renaming folder 2 to "notes" is allowed. On a clash it
		 * shows the message and puts focus back on the field.
		 */
		private boolean folderExists(String name, String id) {

			for (EuListEntity folder : data) {
				if (folder.getTitle().equalsIgnoreCase(name) && (id == null || !folder.getId().equals(id))) {
					EuMessageDialog.showDialog(parent,
							"Le dossier existe déjà. Veuillez choisir un autre nom.");
					createRenameField.setFocus();
					return true;
				}
			}
			return false;
		}
	}
}
