/*
 * Manages the folder column in a fixed 220 by 370 panel: create, delete and rename buttons, then
 * an inline name form hidden until needed, then the folder list. loadFolders reads every folder
 * through the DAO and keeps the entities returned by setListData in data, which the form uses for
 * duplicate checks and in-place renames. Selecting a folder enables delete and rename and forwards
 * the entity to the IPanelSelectItem listener. Deleting a folder first removes the notes of its
 * documents, then removes the folder, reloads the list and sends the listener null.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuConfirmDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

// liste des dossiers
class FolderPanel extends EuPanel {
	private MyDocumentsDAO dao;
	private Frame parent;
	private IPanelSelectItem selectionListener;
	/**
	 * Entities currently listed, as returned by setListData; loadFolders must run before the form
	 * is submitted, since folderExists and the rename path read it.
	 */
	private Vector<EuListEntity> data;
	private RenamePanel crPanel;
	private EuButton deleteFolderBtn;
	private EuButton renameFolderBtn;
	private FoldersList foldersList;

	public FolderPanel(Frame parent, MyDocumentsDAO dao, IPanelSelectItem listener) {
		this.dao = dao;
		this.parent = parent;
		selectionListener = listener;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		LayoutUtilities.setFixedSize(this, 220, 370);

		EuPanel pButtons = new EuPanel();
		pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));

		ButtonsAction actionsListener = new ButtonsAction();
		// Create is never disabled here, while loadFolders turns delete and rename off until a
		// folder is selected.
		EuButton createFolderBtn = new EuButton("mydocuments/new-folder.png", ACTION.CREATE.toString(), null, actionsListener);
		deleteFolderBtn = new EuButton("mydocuments/delete-folder.png", ACTION.DELETE.toString(), null, actionsListener);
		renameFolderBtn = new EuButton("mydocuments/rename-folder.png", ACTION.RENAME.toString(), null, actionsListener);

		pButtons.add(createFolderBtn);
		pButtons.add(Box.createHorizontalStrut(1));
		pButtons.add(deleteFolderBtn);
		pButtons.add(Box.createHorizontalStrut(1));
		pButtons.add(renameFolderBtn);

		crPanel = new RenamePanel();
		crPanel.setVisible(false);

		foldersList = new FoldersList();

		foldersList.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				EuListEntity r = (EuListEntity) selection;

				deleteFolderBtn.setEnabled(true);
				renameFolderBtn.setEnabled(true);
				FolderPanel.this.selectionListener.selectedItem(r);
			}
		});

		add(pButtons);
		add(Box.createVerticalStrut(6));
		add(crPanel);
		add(foldersList);
	}

	public void loadFolders() {
		renameFolderBtn.setEnabled(false);
		deleteFolderBtn.setEnabled(false);

		List<Map<String, Object>> folders = dao.getAllFolders();

		data = foldersList.setListData(folders, "id", null, "title");
	}

	public void selectFolderById(String folderId) {
		for (int i = 0; i < foldersList.getRowCount(); i++)
			if (((EuListEntity) foldersList.getItem(i)).getId().equals(folderId)) {
				foldersList.setSelectedIndex(i, true);
				break;
			}
	}

	/**
	 * One form serves both create and rename: showCreate and showRename set create and currentId,
	 * and doCreateRename reads them when OK is pressed.
	 */
	class RenamePanel extends GrayRoundedPanel {
		private EuTextField createRenameField;
		private JLabel title;
		private boolean create;
		private String currentId;

		public RenamePanel() {
			LayoutUtilities.setFixedSize(this, 219, 80);
			setPanelLayout(new BoxLayout(getContainer(), BoxLayout.Y_AXIS));
			setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 6, 0), getBorder()));

			title = new JLabel();
			title.setAlignmentX(JLabel.LEFT_ALIGNMENT);

			EuPanel pButtons = new EuPanel();
			pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
			pButtons.setAlignmentX(JPanel.LEFT_ALIGNMENT);

			EuButton okBtn = new EuButton("shared/apply.png");
			okBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doCreateRename();
				}
			});

			EuButton cancelBtn = new EuButton("shared/cancel.png");
			cancelBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
				}
			});

			pButtons.add(Box.createHorizontalGlue());
			pButtons.add(okBtn);
			pButtons.add(Box.createHorizontalStrut(1));
			pButtons.add(cancelBtn);

			createRenameField = new EuTextField();
			createRenameField.setWidth(206);
			createRenameField.setAlignmentX(JLabel.LEFT_ALIGNMENT);

			// Releasing Enter clicks OK, so the keyboard takes the same path as the mouse.
			createRenameField.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						okBtn.doClick();
				}
			});

			add(title);
			add(Box.createVerticalStrut(4));
			add(createRenameField);
			add(Box.createVerticalStrut(4));
			add(pButtons);
		}

		public void showCreate() {
			title.setIcon(EuImage.getImage("mydocuments/folder-new-txt.png"));
			createRenameField.setText(null);
			setVisible(true);
			create = true;
			currentId = null;
		}

		public void showRename(String id, String txt) {
			title.setIcon(EuImage.getImage("mydocuments/folder-rename-txt.png"));
			createRenameField.setText(txt);
			setVisible(true);
			create = false;
			currentId = id;
		}

		/**
		 * Focuses the text field whenever the form is shown, including through showCreate and
		 * showRename.
		 */
		public void setVisible(boolean aFlag) {
			super.setVisible(aFlag);
			if (aFlag)
				createRenameField.setFocus();
		}

		private void doCreateRename() {
			String name = createRenameField.getText();

			// A blank or whitespace-only name keeps the form open and refocuses the field; a valid
			// name is stored as typed, without trimming.
			if (name.trim().length() == 0) {
				EuMessageDialog.showDialog(parent, "Vous devez entrer un nom pour le dossier.");
				createRenameField.setFocus();
				return;
			}

			if (create) {
				// On a clash folderExists has already shown its message, so the form simply stays
				// open.
				if (folderExists(name, null))
					return;

				// The id is the current time in milliseconds as text, so a clock reading of 12345
				// gives "12345"; the list is then reloaded and the new folder selected by that id.
				String folderId = String.valueOf(new Date().getTime());
				dao.addFolder(folderId, name);
				loadFolders();
				selectFolderById(folderId);
			} else {
				// Passing currentId skips the folder itself, so renaming "Travel" to "TRAVEL" is
				// accepted, while a name already held by another folder, in any case, is refused.
				if (folderExists(name, currentId))
					return;
				// The renamed folder is found by its id, since the selection may have changed or the
				// folder may have been deleted while the form was open.
				int idx = -1;
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).getId().equals(currentId)) {
						idx = i;
						break;
					}
				}
				// If the folder is no longer in data, the form closes without calling the DAO.
				if (idx < 0) {
					setVisible(false);
					return;
				}
				dao.renameFolder(currentId, name);

				// mise à jour de la liste
				EuListEntity r = (EuListEntity) data.get(idx);
				// The cached entity is updated in place rather than reloading every folder through
				// the DAO.
				r.setTitle(name);
				data.setElementAt(r, idx);
			}

			setVisible(false);
		}

		/**
		 * Checks titles in data case-insensitively; a null id counts every folder, otherwise the
		 * folder with that id is skipped. On a match it shows the message and refocuses the field
		 * itself before returning true.
		 */
		private boolean folderExists(String name, String id) {
			for (EuListEntity r : data) {
				if (r.getTitle().equalsIgnoreCase(name) && (id == null || !r.getId().equals(id))) {
					EuMessageDialog.showDialog(parent, "Le dossier existe déjà. Veuillez choisir un autre nom.");
					createRenameField.setFocus();
					return true;
				}
			}

			return false;
		}
	}

	private enum ACTION {
		CREATE, DELETE, RENAME
	}

	class ButtonsAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			ACTION action = ACTION.valueOf(e.getActionCommand());

			switch (action) {
			case CREATE:
				crPanel.showCreate();
				break;
			case RENAME:
				// Rename is enabled only after a selection, which this reads.
				EuListEntity r = (EuListEntity) foldersList.getSelectedValue();
				crPanel.showRename(r.getId(), r.getTitle());
				break;
			case DELETE:
				if (EuConfirmDialog.showDialog(parent, "Êtes-vous sûr de vouloir supprimer ce dossier ?", EuConfirmDialog.TYPE.YES_NO)) {
					// r is the variable declared under RENAME; all cases of a switch share one
					// scope, so it is assigned here before use.
					r = (EuListEntity) foldersList.getSelectedValue();

					// supprimer les notes rattachées au dossier
					List<Map<String, Object>> notes = dao.getNotesFromFolder(r.getId());

					for (Map<String, Object> note : notes)
						NotesPanel.deleteNoteFromArticle(dao, note.get("asset_id").toString(), note.get("user_note_id").toString());

					dao.deleteFolder(r.getId());
					// Reloading disables delete and rename, and the listener then receives null in
					// place of a folder.
					loadFolders();
					selectionListener.selectedItem(null);
				}
				break;
			}
		}
	}
}
