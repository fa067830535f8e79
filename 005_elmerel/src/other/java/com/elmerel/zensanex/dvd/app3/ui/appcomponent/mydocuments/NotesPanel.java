/*
 * Shows the notes of one document in a selectable list, with an editor for the selected note's
 * title and text below it. loadNotes reads the rows from the DAO into currentData, hands that
 * vector to the list and resets the editor to disabled. Selecting a row fills and enables the
 * editor. The four buttons share one ButtonsActions listener, which dispatches on the ACTION name
 * used as each button's action command. Adding, deleting and updating go through the DAO and then
 * reload or patch currentData. Adding and deleting use currentDocument, which loadNotes or
 * addNewNote sets and clearAll resets to null.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuHighlightPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuRoundedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuConfirmDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

/**
 * Fixed at 220 by 390 pixels, stacking the notes list, the add and delete buttons and the editor
 * from top to bottom.
 */
class NotesPanel extends EuPanel {

	private static final boolean AUTO_SAVE = false;

	private EuTextArea note;
	private EuButton addNoteBtn;
	private EuButton deleteNoteBtn;
	private EuButton cancelBtn;
	private EuButton validateBtn;
	private EuListPanel notesList;
	private MyDocumentsDAO dao;
	private DocumentEntity currentDocument;
	/**
	 * Holds the notes of currentDocument in list order; this same vector is given to notesList, so
	 * a row index in the list is also an index here.
	 */
	private Vector<NoteEntity> currentData;
	private Frame parent;
	private JLabel listTitle;
	private JLabel noteTitle;
	private EuTextField title;

	/**
	 * Each constant's name, via toString, is the action command of one button and is turned back
	 * into the constant with valueOf.
	 */
	private static enum ACTION {
		ADD, DELETE, UPDATE, CANCEL;
	}

	public NotesPanel(Frame parent, MyDocumentsDAO dao) {
		this.dao = dao;
		this.parent = parent;

		EuPanel pButtons = new EuPanel();
		pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));

		// One listener instance serves all four buttons and tells them apart by action command.
		ButtonsActions action = new ButtonsActions();
		addNoteBtn = new EuButton("mydocuments/new-note.png", ACTION.ADD.toString(), null, action);
		deleteNoteBtn = new EuButton("mydocuments/delete-note.png", ACTION.DELETE.toString(), null, action);
		pButtons.add(addNoteBtn);
		pButtons.add(Box.createHorizontalStrut(1));
		pButtons.add(deleteNoteBtn);

		EuRoundedPanel pList = new EuRoundedPanel();
		pList.setPanelLayout(new BoxLayout(pList.getContainer(), BoxLayout.Y_AXIS));
		LayoutUtilities.setFixedSize(pList, 222, 140);

		listTitle = new JLabel();
		listTitle.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

		notesList = new EuListPanel(false);
		notesList.setCellRenderer(new ResultListTextCellRenderer());
		// Selecting a row copies its title and text into the editor and enables editing, saving,
		// cancelling and deleting; clearNote and loadNotes disable these again.
		notesList.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				NoteEntity r = (NoteEntity) selection;
				setNote(r.getTitle(), r.content);
				note.setEnabled(true);
				title.setEnabled(true);
				validateBtn.setEnabled(true);
				cancelBtn.setEnabled(true);
				noteTitle.setIcon(EuImage.getImage("mydocuments/column-note-title-and-text.png"));
				deleteNoteBtn.setEnabled(true);
				title.setFocus();
			}
		});

		pList.add(listTitle);
		pList.add(notesList);

		EuPanel notePanel = new EuPanel();

		EuPanel noteTextPanel = new EuPanel();
		noteTitle = new EuLabel();
		noteTitle.setAlignmentX(LEFT_ALIGNMENT);
		noteTitle.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));

		title = new EuTextField();
		title.setAlignmentX(LEFT_ALIGNMENT);
		title.setWidth(202);
		noteTextPanel.add(title);
		noteTextPanel.setAlignmentX(LEFT_ALIGNMENT);
		LayoutUtilities.setFixedSize(noteTextPanel, 214, 24);

		EuHighlightPanel pSearchArea = new EuHighlightPanel("mydocuments/textarea");
		note = new EuTextArea(true, pSearchArea);
		note.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 11));

		EuRoundedPanel contentPanel = new EuRoundedPanel();
		LayoutUtilities.setFixedSize(contentPanel, 214, 145);
		contentPanel.setAlignmentX(LEFT_ALIGNMENT);
		EuScrollPane sc = new EuScrollPane(note);
		pSearchArea.add(sc);
		contentPanel.add(pSearchArea);

		EuPanel pNoteButtons = new EuPanel();
		pNoteButtons.setAlignmentX(LEFT_ALIGNMENT);
		pNoteButtons.setLayout(new BoxLayout(pNoteButtons, BoxLayout.X_AXIS));
		validateBtn = new EuButton("shared/apply.png", ACTION.UPDATE.toString(), null, action);
		cancelBtn = new EuButton("shared/cancel.png", ACTION.CANCEL.toString(), null, action);
		pNoteButtons.add(Box.createHorizontalGlue());
		pNoteButtons.add(validateBtn);
		pNoteButtons.add(Box.createHorizontalStrut(1));
		pNoteButtons.add(cancelBtn);
		pNoteButtons.add(Box.createHorizontalStrut(3));

		EuPanel contentPanelWrapper = new EuPanel();
		contentPanelWrapper.setLayout(new BoxLayout(contentPanelWrapper, BoxLayout.Y_AXIS));
		contentPanelWrapper.add(noteTitle);
		contentPanelWrapper.add(noteTextPanel);
		contentPanelWrapper.add(contentPanel);
		contentPanelWrapper.add(pNoteButtons);
		notePanel.add(contentPanelWrapper);

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		LayoutUtilities.setFixedSize(this, 220, 390);

		add(pList);
		add(pButtons);
		add(Box.createVerticalStrut(10));
		add(notePanel);
	}

	class ButtonsActions implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// valueOf throws IllegalArgumentException for a command that is not an ACTION name;
			// each button here is built with one.
			ACTION action = ACTION.valueOf(e.getActionCommand());
			final NoteEntity r;
			switch (action) {
			case ADD:
				// The current time in milliseconds, as a decimal string, becomes the new note's
				// id, for example a time of 123456 ms gives id "123456"; selectNoteById later
				// finds the row by this id.
				addNewNote(currentDocument, String.valueOf(new Date().getTime()));
				break;
			case DELETE:
				// The note is removed only when the user answers yes, and the selected row is read
				// after the dialog closes.
				if (EuConfirmDialog.showDialog(parent, "Êtes-vous sûr de vouloir supprimer cette note ?", EuConfirmDialog.TYPE.YES_NO)) {
					r = (NoteEntity) notesList.getSelectedValue();
					deleteNote(r.getId());
				}
				break;
			case UPDATE:
				doNoteUpdate();
				break;
			case CANCEL:
				// Cancel discards edits by reloading the editor from the in-memory entity, which
				// still holds the last saved title and text.
				r = (NoteEntity) notesList.getSelectedValue();
				setNote(r.getTitle(), r.content);
				break;
			}
		}
	}

	/**
	 * Validates the edited title, writes title and text to the DAO, then patches the selected
	 * entity in place instead of reloading, so the selection stays on the same row.
	 */
	private void doNoteUpdate() {
		NoteEntity r = (NoteEntity) notesList.getSelectedValue();
		String n = note.getText();

		// The title is trimmed before both the empty check and saving, while the text is saved
		// untrimmed.
		String t = title.getText().trim();
		if(t.length()==0) {
			EuMessageDialog.showDialog(parent, "Vous devez entrer un titre pour la note.");
			title.setFocus();
			return;
		}
		// Passing the selected note's id lets it keep its own title; the match ignores case, so
		// renaming a note to "plan" is refused when another note is titled "Plan".
		if(noteExists(t,r.getId())) {
			EuMessageDialog.showDialog(parent, "Il existe déjà une note avec le même titre. Veuillez le modifier.");
			title.setFocus();
			return;
		}

		dao.updateNoteDesc(r.getId(), t, n);

		// On met à jour la note local de la liste
		r.setTitle(t);
		r.content = n;
		// Writes the entity back at the selected row's position, which lines up with currentData
		// because that vector is the list's data; repaint then shows the new title.
		this.currentData.setElementAt(r, notesList.getSelectedIndex());
		notesList.repaint();
	}

	/**
	 * Case-insensitive title search over currentData that returns true at the first clash.
	 */
	private boolean noteExists(String name, String id) {
		for (NoteEntity r : this.currentData) {
			if (r.getTitle().equalsIgnoreCase(name)) {
				// A null id matches any note with this title; otherwise the note itself is ignored
				if(id==null || !r.getId().equals(id)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Deletes in the DAO first, then reloads so the list and editor reset, then removes the note's
	 * marker from the document page and its stored HTML.
	 */
	private void deleteNote(String noteId) {
		dao.deleteNote(noteId);
		loadNotes(currentDocument);
		deleteNoteFromArticle(dao, currentDocument.nref, noteId);
	}

	/**
	 * Runs a deleteNote script in the current browser panel, then strips the note's anchor from
	 * the saved HTML of assetId. The replace needs the exact anchor markup, attribute order
	 * included, and nothing is written when no HTML is stored.
	 */
	public static void deleteNoteFromArticle(MyDocumentsDAO dao, String assetId, String noteId) {
		ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("deleteNote('" + noteId + "')");
		// On modifie le HTML du document correspondant
		String html = dao.getDocHtml(assetId);
		if (html != null) {
			html = html.replace(
					"<a class=\"doc-note\" href=\"/mydocs/nochangeControlPanel/?id="
							+ noteId + "\" id=\"nt-" + noteId + "\"><img src=\"/docroot/images/shared/notes.gif\"></a>"
					, "");
			dao.updateDocHtml(assetId, html);
		}
	}

	/**
	 * Loads first so the title check sees the document's current notes, then adds and loads again
	 * so the new row exists before it is selected.
	 */
	public void addNewNote(DocumentEntity document, String noteId) {
		loadNotes(document);

		// Init du titre de note
		String newNoteTitle = "Nouvelle note";
		// Numbering starts at 2: if "Nouvelle note" and "Nouvelle note 2" exist, the loop tries
		// idx 2, finds it taken, and settles on "Nouvelle note 3". The check ignores case.
		int idx=2;
		while(noteTitleExists(newNoteTitle)) {
			newNoteTitle = "Nouvelle note "+idx;
			idx++;
		}

		// The note starts with empty text, and document.nref is passed alongside the document id.
		dao.addNote(document.getId(),noteId, document.nref, newNoteTitle, "");
		loadNotes(document);
		selectNoteById(noteId);
	}

	/**
	 * Works like noteExists with a null id: any note with the same title, ignoring case, counts.
	 */
	private boolean noteTitleExists(final String t) {
		for (NoteEntity r : currentData) {
			if (r.getTitle().equalsIgnoreCase(t)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Searches the list rows by id; if none matches, the selection is left as it was, but the
	 * title field still gets focus.
	 */
	public void selectNoteById(String noteId) {
		//On recherche la note dans la liste selon le noteId transmis en argument
		for(int i=0;i<notesList.getRowCount();i++) {
			if(((EuListEntity) notesList.getItem(i)).getId().equals(noteId)) {
				notesList.setSelectedIndex(i);
				break;
			}
		}
		title.setFocus();
	}

	private void setNote(String t, String n) {
		title.setText(t);
		note.setText(n);
	}

	/**
	 * Empties and disables the editor and swaps the header icon for its disabled image;
	 * deleteNoteBtn is left alone here, unlike in clearAll and loadNotes.
	 */
	private void clearNote() {
		setNote(null,null);
		note.setEnabled(false);
		title.setEnabled(false);
		validateBtn.setEnabled(false);
		cancelBtn.setEnabled(false);
		noteTitle.setIcon(EuImage.getImage("mydocuments/column-note-title-and-text-disabled.png"));
	}

	/**
	 * Resets to the no-document state: empty list, hidden list header, disabled editor and list
	 * buttons, and no current document.
	 */
	public void clearAll() {
		notesList.clearData();
		listTitle.setVisible(false);
		clearNote();
		addNoteBtn.setEnabled(false);
		deleteNoteBtn.setEnabled(false);
		currentDocument = null;
	}

	/**
	 * Rebuilds currentData from the DAO rows, reading the user_note_id, note_title and note_desc
	 * values with toString, so a null value in any of them throws NullPointerException.
	 */
	public void loadNotes(DocumentEntity document) {
		this.currentDocument = document;
		List<Map<String, Object>> l = dao.getNotes(currentDocument.getId());
		currentData = new Vector<NoteEntity>();
		for (final Map<String, Object> map : l) {
			final String id = map.get("user_note_id").toString();
			final String title = map.get("note_title").toString();
			final String content = map.get("note_desc").toString();
			final NoteEntity noteEntity = new NoteEntity(id, null ,title,content);
			currentData.add(noteEntity);
		}
		notesList.setListData(currentData);
		// The header icon depends on whether the document has any notes.
		listTitle.setIcon(currentData.size() > 0 ? EuImage.getImage("mydocuments/column-notes-this-document-contains.png")
				: EuImage.getImage("mydocuments/column-notes-document-without-notes.png"));
		listTitle.setVisible(true);
		// Nothing is selected after a reload, so delete stays disabled until a row is picked;
		// clearNote below disables the rest of the editor.
		deleteNoteBtn.setEnabled(false);
		addNoteBtn.setEnabled(true);
		note.setEnabled(false);

		clearNote();
	}
}
