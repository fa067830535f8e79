/*
 * Shows the notes attached to one document and lets the user add, edit, revert and delete them,
 * writing each change through MyDocumentsDAO. loadNotes reads the rows into currentData and the
 * list, then disables the editors. Picking a row fills and enables the title field, the text area
 * and the edit buttons. All four main buttons share one ButtonsActions listener, which routes on
 * the ACTION name carried as the action command. A delete is confirmed in a popup first;
 * confirming removes the note from the DAO, reloads the list and removes the note's anchor from
 * the page and from the stored HTML. loadNotes must run before ADD, DELETE or editing, because it
 * sets currentDocument and currentData.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.folder;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryListCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.DocumentEntity;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.NoteEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.TextPrompt;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.CancelButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.NoButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.ValidationButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.YesButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.folders.DeleteNoteButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.folders.FolderAddNoteButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Extends JDesktopPane so the confirmation popup can sit on MODAL_LAYER above the content frame.
 * The frame is given explicit bounds because this pane does not size its children.
 */
public class NotesPanel extends JDesktopPane {

	private EuTextArea note;
	private FolderAddNoteButton addNoteBtn;
	private DeleteNoteButton deleteNoteBtn;
	private CancelButton cancelButton;
	private ValidationButton submitNoteButton;
	private EuListPanel notesList;

	private MyDocumentsDAO dao;
	private DocumentEntity currentDocument;
	/**
	 * The rows from the last loadNotes call. The same vector is handed to notesList, so its
	 * indexes match the list rows, which doNoteUpdate relies on.
	 */
	private Vector<NoteEntity> currentData;

	private JTextPane listTitle;
	private EuTextField title;

	/**
	 * Each constant's toString becomes a button's action command, and ButtonsActions turns it back
	 * with valueOf, so both ends always use the same spelling.
	 */
	private enum ACTION {
		ADD, DELETE, UPDATE, CANCEL
	}

	/**
	 * One popup and one confirmation panel are built per NotesPanel and reused for every delete.
	 */
	private NotesActionPopup notesActionPopup = new NotesActionPopup();
	private DeleteNoteConfirmation deleteNoteConfirmation = new DeleteNoteConfirmation();
	
	public NotesPanel(MyDocumentsDAO dao) {
		this.dao = dao;

		setBackground(new Color(6120809));
		setOpaque(true);
		// The 272 x 452 size matches the bounds given to contentFrame below.
		LayoutUtilities.setFixedSize(this, 272, 452);
		
		EuPanel notesListHolder = new EuPanel();
		notesListHolder.setLayout(new BoxLayout(notesListHolder, BoxLayout.Y_AXIS));
		
		LayoutUtilities.setFixedSize(notesListHolder, 256, 92);
		listTitle = new JTextPane();
		listTitle.setOpaque(false);
		listTitle.setEditable(false);
		LayoutUtilities.setFixedSize(listTitle, 254, 40);

		// Centres the paragraph text of the empty-list message.
		StyledDocument doc = listTitle.getStyledDocument();
		SimpleAttributeSet center = new SimpleAttributeSet();
		StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
		doc.setParagraphAttributes(0, doc.getLength(), center, false);

		// The "no notes" message; loadNotes shows it only when the document has no notes.
		listTitle.setText(AppConstants.getValue("personalFolders.noNotes"));
		listTitle.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 14));
		listTitle.setForeground(new Color(16777215));
		
		notesList = new EuListPanel();
		notesList.setPadding(0, 0, 0, 0);
		LayoutUtilities.setFixedSize(notesList, 256, 92);
		// The cast holds because loadNotes only puts NoteEntity rows in the list. A selection is
		// what enables the editors and the delete button, which loadNotes and clearNote turn off.
		notesList.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				NoteEntity selected = (NoteEntity) selection;
				setNote(selected.getTitle(), selected.content);
				
				note.setEnabled(true);
				title.setEnabled(true);
				submitNoteButton.setEnabled(true);
				cancelButton.setEnabled(true);
				deleteNoteBtn.setEnabled(true);
				
				title.setFocus();
			}
		});
		
		// The renderer's handler is registered for both click and motion events on the inner list.
		DictionaryListCellRenderer dictionaryListCellRenderer = new DictionaryListCellRenderer();
		notesList.getList().addMouseListener(dictionaryListCellRenderer.getHandler(notesList.getList()));
		notesList.getList().addMouseMotionListener(dictionaryListCellRenderer.getHandler(notesList.getList()));
		notesList.setCellRenderer(dictionaryListCellRenderer);
		
		notesListHolder.add(listTitle);
		notesListHolder.add(notesList);
		
		EuPanel noteButtons = new EuPanel();
		noteButtons.setLayout(new BoxLayout(noteButtons, BoxLayout.X_AXIS));
		
		ButtonsActions action = new ButtonsActions();
		
		addNoteBtn = new FolderAddNoteButton(ACTION.ADD.toString(), action);
		deleteNoteBtn = new DeleteNoteButton(ACTION.DELETE.toString(), action);
		
		LayoutUtilities.setFixedSize(addNoteBtn, 128, 32);
		LayoutUtilities.setFixedSize(deleteNoteBtn, 128, 32);
		
		noteButtons.add(addNoteBtn);
		noteButtons.add(Box.createHorizontalStrut(1));
		noteButtons.add(deleteNoteBtn);
		
		JLabel arrow = new JLabel(EuImage.getImage("leftpanel/arrow-separation.png"));
		
		EuPanel arrowHolder = new EuPanel();
		arrowHolder.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(11320260)));
		LayoutUtilities.setFixedSize(arrowHolder, 256, 7);
		arrowHolder.setLayout(new BoxLayout(arrowHolder, BoxLayout.X_AXIS));
		
		arrowHolder.add(Box.createHorizontalGlue());
		arrowHolder.add(arrow);
		arrowHolder.add(Box.createHorizontalGlue());
		
		EuPanel noteTextPanel = new EuPanel();
		LayoutUtilities.setFixedSize(noteTextPanel, 256, 32);
		noteTextPanel.setLayout(new BoxLayout(noteTextPanel, BoxLayout.X_AXIS));
		title = new EuTextField();
		title.setWidth(256);
		title.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));
		
		// The prompt text is empty; only its background colour is set.
		TextPrompt titleTextPrompt = new TextPrompt("", title);
		titleTextPrompt.setBackground(new Color(15921906));
		
		noteTextPanel.add(title);

		EuPanel notesAreaPanel = new EuPanel();
		notesAreaPanel.setLayout(new BoxLayout(notesAreaPanel, BoxLayout.X_AXIS));

		this.note = new EuTextArea(true);
		note.setTextGap(10, 10, 10, 10);
		note.setOpaque(true);

		TextPrompt noteTextPrompt = new TextPrompt("", note);
		noteTextPrompt.setBackground(new Color(15921906));
		note.setBackground(new Color(16777215));
		note.setForeground(new Color(6120809));
		note.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));
		note.setIconGap(0, 0);
		note.repaint();

		EuScrollPane noteTextAreaScroll = new EuScrollPane(note);
		noteTextAreaScroll.setBackground(new Color(15921906));
		noteTextAreaScroll.setOpaque(true);
		
		LayoutUtilities.setFixedSize(noteTextAreaScroll, 256, 190);
		notesAreaPanel.add(noteTextAreaScroll);

		
		EuPanel pNoteButtons = new EuPanel();
		pNoteButtons.setLayout(new BoxLayout(pNoteButtons, BoxLayout.X_AXIS));
		
		submitNoteButton = new ValidationButton(ACTION.UPDATE.toString(), action);
		cancelButton = new CancelButton(ACTION.CANCEL.toString(), action);

		LayoutUtilities.setFixedSize(submitNoteButton, 128, 32);
		LayoutUtilities.setFixedSize(cancelButton, 128, 32);
		
		pNoteButtons.add(submitNoteButton);
		pNoteButtons.add(Box.createHorizontalStrut(1));
		pNoteButtons.add(cancelButton);

		EuPanel contentFrame = new EuPanel();
		contentFrame.setBorder(BorderFactory.createEmptyBorder(5, 6, 8, 5));
		contentFrame.setBounds(0, 0, 272, 452);
		// Rows in pixels: list 92, gap 8, add/delete 32, gap 12, arrow 7, gap 5, title 32, gap 12,
		// text 190, gap 12, submit/cancel 32. Components sit in the even rows. The rows add up to
		// 434, plus the 5 + 8 border, for 447 of the 452 height.
		contentFrame.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 92, 8, 32, 12, 7, 5, 32, 12, 190, 12, 32   } }));
		contentFrame.add(notesListHolder, new TableLayoutConstraints(0, 0));
		contentFrame.add(noteButtons, new TableLayoutConstraints(0, 2));
		contentFrame.add(arrowHolder, new TableLayoutConstraints(0, 4));
		contentFrame.add(noteTextPanel, new TableLayoutConstraints(0, 6));
		contentFrame.add(notesAreaPanel, new TableLayoutConstraints(0, 8));
		contentFrame.add(pNoteButtons, new TableLayoutConstraints(0, 10));

		add(contentFrame);
		// Adds the popup to MODAL_LAYER so it paints above contentFrame.
		add(notesActionPopup, MODAL_LAYER, -1);
	}
	
	class ButtonsActions implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// valueOf throws IllegalArgumentException for any command that is not an ACTION name.
			ACTION action = ACTION.valueOf(e.getActionCommand());
			
			switch (action) {
				case ADD:
					// The new note's id is the current time in milliseconds, as a decimal string.
					addNewNote(currentDocument, String.valueOf(new Date().getTime()));
					break;
				case DELETE:
					// The popup is hidden before its content is swapped, then shown again next to
					// the clicked button.
					notesActionPopup.setVisible(false);
					notesActionPopup.setContentPane(deleteNoteConfirmation);
					notesActionPopup.showPopup((JButton) e.getSource());
					break;
				case UPDATE:
					doNoteUpdate();
					break;
				case CANCEL:
					// Puts back the selected note's stored title and text. This needs a selection,
					// and the cancel button is only enabled after one.
					NoteEntity selected = (NoteEntity) notesList.getSelectedValue();
					setNote(selected.getTitle(), selected.content);
					break;
			}
		}
	}
	
	/**
	 * Checks that the trimmed title is not empty and not used by another note, then saves. The
	 * saved content is not trimmed.
	 */
	private void doNoteUpdate() {
		NoteEntity selected = (NoteEntity) notesList.getSelectedValue();

		String content = note.getText();
		String newTitle = title.getText().trim();

		if (newTitle.length() == 0) {
			EuMessageDialog.showDialog("Vous devez entrer un titre pour la note.");
			title.setFocus();
		} else if (noteExists(newTitle, selected.getId())) {
			EuMessageDialog.showDialog("Il existe déjà une note avec le même titre. Veuillez le modifier.");
			title.setFocus();
		} else {
			// The database is written first, and the in-memory entity is updated only after that.
			dao.updateNoteDesc(selected.getId(), newTitle, content);

			selected.setTitle(newTitle);
			selected.content = content;
			// Puts the same updated object back at its own row; the repaint shows the new title.
			currentData.setElementAt(selected, notesList.getSelectedIndex());

			notesList.repaint();
		}
	}
	
	/**
	 * Compares titles without regard to case. A null id makes any match count; otherwise the row
	 * with that id is skipped.
	 */
	private boolean noteExists(String name, String id) {
		for(Iterator iterator = currentData.iterator(); iterator.hasNext();) {
			EuListEntity entity = (NoteEntity) iterator.next();
			
			if (entity.getTitle().equalsIgnoreCase(name) && (id == null || !entity.getId().equals(id)))
				return true;
		}

		return false;
	}
	
	/**
	 * Order matters: delete the row, reload the list (which clears and disables the editors), then
	 * remove the note's anchor for the document's nref.
	 */
	private void deleteNote(String noteId) {
		dao.deleteNote(noteId);
		
		loadNotes(currentDocument);
		deleteNoteFromArticle(dao, currentDocument.nref, noteId);
	}
	
	/**
	 * Static, so it can be called without a panel. It first runs the page script deleteNote with
	 * the id, then rewrites the stored HTML.
	 */
	public static void deleteNoteFromArticle(MyDocumentsDAO dao, String assetId, String noteId) {
		ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("deleteNote('" + noteId + "')");
		
		String html = dao.getDocHtml(assetId);
        
        // When no HTML is stored for the asset, nothing is written back.
        if (html != null) {
	        // Strip the note's anchor from the stored document HTML
	        html = html.replace("<a class=\"doc-note\" href=\"/mydocs/nochangeControlPanel/?id="+noteId+"\" id=\"nt-"+noteId+"\"><img src=\"/docroot/images/shared/notes.gif\"></a>", "");
	        dao.updateDocHtml(assetId, html);
        }
	}
	
	/**
	 * Reloads first so the title check sees the current rows. It tries "Nouvelle note", then
	 * "Nouvelle note 2", "Nouvelle note 3" and so on. For example, if the first two exist, the
	 * loop stops at 3 with idx 4.
	 */
	public void addNewNote(DocumentEntity document, String noteId) {
		loadNotes(document);
		
		String newNoteTitle = "Nouvelle note";
		int idx = 2;
		
		while (noteTitleExists(newNoteTitle)) {
			newNoteTitle = "Nouvelle note " + idx;
			idx++;
		}

		// After the insert, the list is reloaded and the new row is selected by the id just used.
		dao.addNote(document.getId(), noteId, document.nref, newNoteTitle, "");
		loadNotes(document);
		selectNoteById(noteId);
	}
	
	/**
	 * Compares titles without regard to case and with no id exclusion, because a new note has no
	 * row yet.
	 */
	private boolean noteTitleExists(String titleText) {
		for(NoteEntity entity : currentData) {
			if (entity.getTitle().equalsIgnoreCase(titleText))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Scans the rows in order and selects the first id match. If none matches, nothing is
	 * selected, but focus still moves to the title.
	 */
	public void selectNoteById(String noteId) {
		for (int i=0; i < notesList.getRowCount(); i++)
            if (((EuListEntity) notesList.getItem(i)).getId().equals(noteId)) {
                notesList.setSelectedIndex(i);
				break;
            }
		
		title.setFocus();
	}
	
	private void setNote(String titleText, String noteText) {
		title.setText(titleText);
		note.setText(noteText);
	}
	
	/**
	 * Empties both editors and disables them with submit and cancel. The delete button is left as
	 * it is; loadNotes and clearAll turn it off.
	 */
	private void clearNote() {
		setNote(null, null);
		
		note.setEnabled(false);
		title.setEnabled(false);
		submitNoteButton.setEnabled(false);
		cancelButton.setEnabled(false);
	}
	
	/**
	 * Resets the panel to having no document. The empty-list message is hidden here rather than
	 * shown, and add is disabled.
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
	 * Each row needs non-null "user_note_id", "note_title" and "note_desc" values, because
	 * toString is called on each one.
	 */
	public void loadNotes(DocumentEntity document) {
		currentDocument = document;
		
		List<Map<String, Object>> notes = dao.getNotes(currentDocument.getId());
		NoteEntity entity;
		currentData = new Vector<NoteEntity>();

		for (Map<String, Object> map : notes) {
			String id = map.get("user_note_id").toString();
			String title = map.get("note_title").toString();
			String content = map.get("note_desc").toString();
			entity = new NoteEntity(id, null, title, content);
			
			currentData.add(entity);
		}

		// The list takes the new vector, so later changes through currentData show in the list.
		notesList.setListData(currentData);
		
		if (currentData.size() > 0)
			listTitle.setVisible(false);
		else
			listTitle.setVisible(true);

		// Nothing is selected after a reload, so delete is off and add is on.
		deleteNoteBtn.setEnabled(false);
		addNoteBtn.setEnabled(true);

		note.setEnabled(false);
		clearNote();
	}

	/**
	 * The delete confirmation: a 254-wide layout with the message, a 5-pixel gap and the Yes/No
	 * buttons.
	 */
	class DeleteNoteConfirmation extends EuPanel {
		private JTextPane confirmLabel = new JTextPane();

		public DeleteNoteConfirmation() {
			setBorder(null);
			LayoutUtilities.setFixedSize(this, 254, 77);
			setLayout(new TableLayout(new double[][] { { 254 }, { TableLayout.PREFERRED, 5, TableLayout.PREFERRED } }));
			
			EuPanel pButtons = new EuPanel();
			pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));

			YesButton okBtn = new YesButton();
			LayoutUtilities.setFixedSize(okBtn, 126, 32);
			okBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Deletes whichever note is selected when Yes is pressed. The delete button
					// only enables after a selection, and the reload inside deleteNote disables it
					// again.
					NoteEntity selected = (NoteEntity) notesList.getSelectedValue();
					deleteNote(selected.getId());
					notesActionPopup.setVisible(false);
				}
			});

			NoButton cancelBtn = new NoButton();
			LayoutUtilities.setFixedSize(cancelBtn, 126, 32);
			cancelBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// No just hides the popup and changes nothing.
					notesActionPopup.setVisible(false);
				}
			});

			pButtons.add(okBtn);
			pButtons.add(Box.createHorizontalStrut(1));
			pButtons.add(cancelBtn);
			
			confirmLabel.setOpaque(false);
			confirmLabel.setEditable(false);
			LayoutUtilities.setFixedSize(confirmLabel, 254, 40);

			StyledDocument doc = confirmLabel.getStyledDocument();
			SimpleAttributeSet center = new SimpleAttributeSet();
			StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
			doc.setParagraphAttributes(0, doc.getLength(), center, false);

			// The prompt text comes from AppConstants under "personalFolders.deleteNote".
			confirmLabel.setText(AppConstants.getValue("personalFolders.deleteNote"));
			confirmLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 14));
			confirmLabel.setForeground(new Color(4278865));
			
			add(confirmLabel, new TableLayoutConstraints(0, 0));
			add(pButtons, new TableLayoutConstraints(0, 2));
		}
	}
}
