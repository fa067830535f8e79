/*
 * Lists the user's folders with create, delete and rename buttons and an inline form used both to
 * create and to rename, and reports each folder selection to an IPanelSelectItem listener.
 * loadFolders queues a read of all folders from MyDocumentsDAO on the event queue and keeps the
 * returned Vector in data. The form reads data for its duplicate-name checks and for renaming in
 * place. A single ButtonsAction listener maps each button's action command back to ACTION; delete
 * removes the folder's notes, then the folder, and reloads. RenamePanel's create flag and
 * currentId record the mode the form was opened in, and its OK button or the Enter key applies it.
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

import java.awt.Component;
import java.awt.EventQueue;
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

class FolderPanel extends EuPanel
{
	private enum ACTION
	{
		CREATE, DELETE, RENAME;
	}

	private MyDocumentsDAO dao;

	/* Composants */
	private RenamePanel crPanel;
	private EuButton renameFolderBtn;
	private FoldersList foldersList;
	private EuButton deleteFolderBtn;
	private Frame parent;

	private IPanelSelectItem selectionListener;

	/**
	 * Replaced on every loadFolders run and null until the first one has executed; RenamePanel
	 * reads it for name checks and renames.
	 */
	private Vector<EuListEntity> data;// vector of folders

	public FolderPanel(Frame parent, MyDocumentsDAO dao, IPanelSelectItem listener)
	{
		this.dao = dao;
		this.parent = parent;
		selectionListener = listener;

		// Composants graphiques
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		LayoutUtilities.setFixedSize(this, 218, 390);

		EuPanel pButtons = new EuPanel();
		pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));

		ButtonsAction actionsListener = new ButtonsAction();

		// Les boutons
		EuButton createFolderBtn = new EuButton("mydocuments/new-folder.png", ACTION.CREATE.toString(), null,
				actionsListener);
		deleteFolderBtn = new EuButton("mydocuments/delete-folder.png", ACTION.DELETE.toString(), null, actionsListener);
		renameFolderBtn = new EuButton("mydocuments/rename-folder.png", ACTION.RENAME.toString(), null, actionsListener);

		pButtons.add(createFolderBtn);
		pButtons.add(Box.createHorizontalStrut(3));
		pButtons.add(deleteFolderBtn);
		pButtons.add(Box.createHorizontalStrut(3));
		pButtons.add(renameFolderBtn);

		// Le panel "renommer"/"créer dossier"
		crPanel = new RenamePanel();
		// The form stays hidden until create or rename is clicked.
		crPanel.setVisible(false);

		// Liste des dossiers
		foldersList = new FoldersList();

		// Selecting a folder enables delete and rename; loadFolders disables them again.
		foldersList.addSelectionListener(new IEuListListener()
		{
			public void onSelectionChanged(Object selection)
			{
				EuListEntity r = (EuListEntity) selection;

				deleteFolderBtn.setEnabled(true);
				renameFolderBtn.setEnabled(true);

				selectionListener.selectedItem(r);
			}

		});

		add(foldersList);
		add(Box.createVerticalStrut(6));
		add(crPanel);
		add(Box.createVerticalStrut(3));
		add(pButtons);
	}

	/* Helpers & Renderers */
	class ButtonsAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// The command is the enum name set on each button, parsed back with valueOf.
			ACTION action = ACTION.valueOf(e.getActionCommand());

			switch (action)
			{
				case CREATE:
					crPanel.showCreate();
					break;

				case RENAME:
					// Opens the form prefilled with the selected folder's title and remembers its
					// id for doCreateRename.
					EuListEntity r = (EuListEntity) foldersList.getSelectedValue();
					crPanel.showRename(r.getId(), r.getTitle());

					break;

				case DELETE:
					if (EuConfirmDialog.showDialog(parent, "Êtes-vous sûr de vouloir supprimer ce dossier ?",
							EuConfirmDialog.TYPE.YES_NO))
					{
						// r is the variable declared in the RENAME case, since all switch cases
						// share one scope; here it is only assigned.
						r = (EuListEntity) foldersList.getSelectedValue();

						// On supprime les notes du dossier ainsi que les notes
						// associées
						List<Map<String, Object>> notes = dao.getNotesFromFolder(r.getId());
						// Every note in the folder is removed through NotesPanel using that note's
						// own asset_id and user_note_id, before the folder row is deleted.
						for (Map<String, Object> note : notes)
							NotesPanel.deleteNoteFromArticle(dao, note.get("asset_id").toString(), note.get("user_note_id").toString());

						// On supprime le dossier
						dao.deleteFolder(r.getId());

						// loadFolders only queues the reload, so the list and data refresh after
						// this handler returns.
						loadFolders();
						selectionListener.selectedItem(null);
					}
					break;
			}
		}
	}

	class RenamePanel extends EuPanel
	{
		private EuTextField createRenameField;
		private EuPanel container;
		private JLabel title;
		/**
		 * True when the form was opened by showCreate, false for showRename.
		 */
		private boolean create;
		/**
		 * Id of the folder being renamed; null in create mode.
		 */
		private String currentId;

		public RenamePanel()
		{
			container = new EuPanel(EuImage.getImage("mydocuments/dialog-background.png"));
			container.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));
			LayoutUtilities.setFixedSize(container, 214, 76);
			container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

			title = new JLabel();
			title.setAlignmentX(Component.LEFT_ALIGNMENT);

			EuPanel pButtons = new EuPanel();
			pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
			pButtons.setAlignmentX(Component.LEFT_ALIGNMENT);

			// Bouton "Valider"
			EuButton okBtn = new EuButton("shared/apply.png");
			okBtn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					doCreateRename();
				}
			});
			// Bouton "Annuler"
			EuButton cancelBtn = new EuButton("shared/cancel.png");
			cancelBtn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Cancel only hides the form; nothing is written to the DAO.
					setVisible(false);
				}
			});

			pButtons.add(Box.createHorizontalGlue());
			pButtons.add(okBtn);
			pButtons.add(Box.createHorizontalStrut(1));
			pButtons.add(cancelBtn);

			// Text Field
			createRenameField = new EuTextField();
			createRenameField.setWidth(202);
			createRenameField.setAlignmentX(Component.LEFT_ALIGNMENT);
			createRenameField.addKeyListener(new KeyAdapter()
			{
				@Override
				public void keyReleased(KeyEvent e)
				{
					// Enter takes the same path as clicking OK.
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						okBtn.doClick();
				}
			});

			container.add(title);
			container.add(Box.createVerticalStrut(4));
			container.add(createRenameField);
			container.add(Box.createVerticalStrut(2));
			container.add(pButtons);

			add(container);
		}

		public void showCreate()
		{
			title.setIcon(EuImage.getImage("mydocuments/folder-new-txt.png"));
			// Clears the field for a new name.
			createRenameField.setText(null);
			setVisible(true);

			create = true;
			currentId = null;
		}

		public void showRename(String id, String txt)
		{
			title.setIcon(EuImage.getImage("mydocuments/folder-rename-txt.png"));
			createRenameField.setText(txt);
			setVisible(true);

			create = false;
			currentId = id;
		}

		@Override
		public void setVisible(boolean aFlag)
		{
			// Each time the form is shown, by showCreate or showRename, the text field receives
			// focus.
			super.setVisible(aFlag);

			if (aFlag)
				createRenameField.setFocus();
		}

		private void doCreateRename()
		{
			String name = createRenameField.getText();
			// Names that are empty or only whitespace are refused with a message and the form
			// stays open; an accepted name is stored untrimmed.
			if (name.trim().length() == 0)
			{
				EuMessageDialog.showDialog(parent, "Vous devez entrer un nom pour le dossier.");
				createRenameField.setFocus();
				return;
			}

			if (create)
			{
				// Vérifier si le dossier existe déjà
				if (folderExists(name, null))
					return;

				// Créer un dossier
				String folderId = String.valueOf(new Date().getTime());

				// The new folder's id is the current time in milliseconds written as a decimal
				// string.
				dao.addFolder(folderId, name);

				// On remet à jour la liste
				loadFolders();

				// On sélectionne le dossier créé
				selectFolderById(folderId);
			}
			else
			{
				// Vérifier si le dossier existe déjà
				if (folderExists(name, currentId))
					return;

				// The renamed folder is found by its id, since the selection may have changed or the
				// folder may have been deleted while the form was open.
				int idx = -1;
				// The renamed folder is searched by currentId in data.
				for (int i = 0; i < data.size(); i++)
				{
					if (data.get(i).getId().equals(currentId))
					{
						idx = i;
						break;
					}
				}
				// If the folder is no longer in data, the form closes without saving anything.
				if (idx < 0)
				{
					setVisible(false);
					return;
				}
				// Renommer un dossier
				dao.renameFolder(currentId, name);

				// On met à jour JUSTE le titre dans la liste (pas tout la
				// liste)
				EuListEntity r = data.get(idx);
				// Only this entry's title is updated and stored back at the same index, without
				// reloading from the DAO.
				r.setTitle(name);
				data.setElementAt(r, idx);
			}

			setVisible(false);
		}

		private boolean folderExists(String name, String id)
		{
			for (EuListEntity r : data)
			{
				// Titles are compared ignoring case; when renaming, the folder's own entry is
				// skipped. For example, renaming "Travail" to "travail" passes, but creating
				// "travail" while "Travail" exists is refused with a message.
				if (r.getTitle().equalsIgnoreCase(name) && (id == null || !r.getId().equals(id)))
				{
					EuMessageDialog.showDialog(parent, "Le dossier existe déjà. Veuillez choisir un autre nom.");
					createRenameField.setFocus();

					return true;
				}
			}

			return false;
		}
	}

	/* ******************************************************************* */
	public void loadFolders()
	{
		// The work is deferred with invokeLater, so this returns before the DAO is read; both
		// buttons stay disabled until the next selection.
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				renameFolderBtn.setEnabled(false);
				deleteFolderBtn.setEnabled(false);

				List<Map<String, Object>> folders = dao.getAllFolders();

				// The "id" and "title" columns become each entry's id and title, and the returned
				// Vector is kept in data.
				data = foldersList.setListData(folders, "id", null, "title");
			}

		});
	}

	/**
	 * Selects the first entry whose id matches; if none matches, the selection is unchanged.
	 */
	public void selectFolderById(String folderId)
	{
		for (int i = 0; i < foldersList.getRowCount(); i++)
		{
			if (((EuListEntity) foldersList.getItem(i)).getId().equals(folderId))
			{
				foldersList.setSelectedIndex(i, true);
				break;
			}
		}
	}
}
