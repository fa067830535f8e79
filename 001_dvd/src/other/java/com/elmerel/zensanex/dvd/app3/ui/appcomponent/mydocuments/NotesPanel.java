/*
 * Shows the notes attached to one document in a list and lets the user add, edit, revert and
 * delete them, saving each change through MyDocumentsDAO. loadNotes must run first, because it
 * sets currentDocument and rebuilds currentData, the Vector that backs the list and that every
 * title check scans. All four buttons send their ACTION name to one ButtonsActions listener.
 * Selecting a row fills the title field and the text area and enables editing, while clearNote and
 * clearAll disable it again. Deleting a note also removes its link from the document's HTML, both
 * in the open browser and in the stored copy.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

class NotesPanel extends EuPanel
{
	private EuTextArea note;
	private EuButton addNoteBtn;
	private EuButton deleteNoteBtn;
	private EuButton cancelBtn;
	private EuButton validateBtn;
	private EuListPanel notesList;
	private MyDocumentsDAO dao;
	private DocumentEntity currentDocument;
	/**
	 * Rebuilt on every loadNotes and passed to the list, so its indexes match the list rows;
	 * doNoteUpdate relies on this when it writes the edited entity back at the selected index.
	 */
	private Vector<NoteEntity> currentData;
	private Frame parent;
	private JLabel listTitle;
	private JLabel noteTitle;
	private EuTextField title;
	
	/**
	 * Because this is false, the constructor always adds the validate and cancel buttons.
	 */
	private static final boolean AUTO_SAVE = false;

	/**
	 * The constant names are also the buttons' action commands; actionPerformed converts a command
	 * back with valueOf, which throws IllegalArgumentException for any other string.
	 */
	private enum ACTION
	{
		ADD, DELETE, UPDATE, CANCEL
	}

	class ButtonsActions implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			ACTION action = ACTION.valueOf(e.getActionCommand());
			switch (action)
			{
				case ADD:
				{
					// The new note's id is the current time in milliseconds, written as decimal
					// text.
					addNewNote(currentDocument, String.valueOf(new Date().getTime()));
					break;
				}
				case DELETE:
				{
					if (EuConfirmDialog.showDialog(parent, StringConstants.DELETE_NOTE, EuConfirmDialog.TYPE.YES_NO))
					{
						NoteEntity selected = (NoteEntity)notesList.getSelectedValue();
						deleteNote(selected.getId());
					}
					break;
				}
				case UPDATE:
				{
					doNoteUpdate();					
					break;
				}
				case CANCEL:
				{
					// The entity is only changed after a successful update, so reloading from it
					// throws away any unsaved text in the fields.
					NoteEntity selected = (NoteEntity)notesList.getSelectedValue();
					setNote(selected.getTitle(), selected.content);
					break;
				}
			}
		}
	}
	
	private void doNoteUpdate()
	{
		NoteEntity selected = (NoteEntity ) notesList.getSelectedValue();
		String content = note.getText();
		// Trimming makes a title of only spaces fail the empty check below; the content is saved
		// exactly as typed.
		String newTitle = title.getText().trim();
		
		// Check title is correctly entered
		if (newTitle.length() == 0)
		{
			EuMessageDialog.showDialog(parent, StringConstants.ERROR_NOTE_TITLE);
			title.setFocus();
			return;
		}
		
		// Check whether title already exist on document
		if (noteExists(newTitle, selected.getId()))
		{
			EuMessageDialog.showDialog(parent, StringConstants.NOTE_ALREADY_EXISTS);
			title.setFocus();
			return;
		}

		// The database is written first, then the in-memory entity and its list row, so the list
		// shows the saved values.
		dao.updateNoteDesc(selected.getId(), newTitle, content);
   	 	selected.setTitle(newTitle);
   	 	selected.content = content;
   	 	currentData.setElementAt(selected, notesList.getSelectedIndex());
   	 	notesList.repaint();
	}

	/**
	 * Matches titles without regard to case and skips the note with the given id, so a note may
	 * keep its own title; with a null id any match counts. For example, renaming "Note" to "note"
	 * passes, but using a title that another note already has fails.
	 */
	private boolean noteExists(String name, String id)
	{
		for (NoteEntity entity : currentData)
		{
			if (entity.getTitle().equalsIgnoreCase(name))
			{
				if (id == null || !entity.getId().equals(id))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * The list is reloaded before the article is changed; the reload also clears the editing area.
	 * The article's asset id is currentDocument.nref.
	 */
	private void deleteNote(String noteId)
	{
		dao.deleteNote(noteId);
		loadNotes(currentDocument);
		deleteNoteFromArticle(dao, currentDocument.nref, noteId);
	}
	
	/**
	 * Static, so callers can pass their own DAO. It first runs the deleteNote script in the
	 * current browser panel, with the id in single quotes, and then removes the note's anchor from
	 * the stored HTML. The replace removes only text identical to this anchor string. When no
	 * stored HTML exists (null), the database step is skipped.
	 */
	public static void deleteNoteFromArticle(MyDocumentsDAO dao, String assetId, String noteId)
	{
    	// Delete note from the HTML article
    	ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("deleteNote('" + noteId + "')");
		
		// Update article HTML content in database 
		String html = dao.getDocHtml(assetId);
		if (html != null)
		{
			html = html.replace("<a class=\"doc-note\" href=\"/mydocs/nochangeControlPanel/?id=" + noteId + "\" id=\"nt-" + noteId + "\"><img src=\"/docroot/images/shared/notes.gif\"></a>", "");
			dao.updateDocHtml(assetId, html);
		}
	}
	
	/**
	 * Reloads first so the uniqueness check sees current rows. It tries the base title, then the
	 * base followed by 2, 3 and so on, stopping at the first title that is free regardless of
	 * case. With the base title and "base 2" taken, the note gets "base 3". The note is saved with
	 * empty content, then the list is reloaded and the new row selected by id.
	 */
	public void addNewNote(DocumentEntity document, String noteId)
	{	
    	loadNotes(document);
    	String newNoteTitle = StringConstants.NEW_NOTE_TITLE;
    	int idx = 2;
    	while (noteTitleExists(newNoteTitle))
    	{
    		newNoteTitle = StringConstants.NEW_NOTE_TITLE + " " + (idx++);
    	}
    	dao.addNote(document.getId(), noteId, document.nref, newNoteTitle, "");
		loadNotes(document);
		selectNoteById(noteId);
	}
	
	/**
	 * Unlike noteExists, this excludes no note, so any case-insensitive match counts.
	 */
	private boolean noteTitleExists(String titleToCheck)
	{
		for (NoteEntity entity : currentData)
		{
			if (entity.getTitle().equalsIgnoreCase(titleToCheck))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Scans the rows in order and selects the first one whose id matches; if none matches, the
	 * selection is left unchanged. Focus moves to the title field in both cases.
	 */
	public void selectNoteById(String noteId)
	{
		for (int i = 0; i < notesList.getRowCount(); i++)
		{
			if (((EuListEntity)notesList.getItem(i)).getId().equals(noteId))
			{
				notesList.setSelectedIndex(i);
				break;
			}
		}
		title.setFocus();
	}
	
	private void setNote(String a_title, String content)
	{
		title.setText(a_title);
		note.setText(content);
	}
	
	/**
	 * Leaves the delete button untouched; loadNotes and clearAll handle that button themselves.
	 */
	private void clearNote()
	{
		setNote(null, null);
		note.setEnabled(false);
		title.setEnabled(false);
		validateBtn.setEnabled(false);
		cancelBtn.setEnabled(false);
		noteTitle.setIcon(EuImage.getImage("mydocuments/column-note-title-and-text-disabled.png"));
	}

	/**
	 * From top to bottom: the add and delete buttons, a list box fixed at 219x134, then a gray
	 * panel holding a heading, the title field, a scrollable text area and the validate/cancel
	 * row. The whole panel is fixed at 220x370.
	 */
	public NotesPanel(Frame parent, MyDocumentsDAO dao)
	{
		this.dao = dao;
		this.parent = parent;
		
		EuPanel pButtons = new EuPanel();
		pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
		ButtonsActions action = new ButtonsActions();
		addNoteBtn = new EuButton("mydocuments/new-note.png", ACTION.ADD.toString(), null, action);
		deleteNoteBtn = new EuButton("mydocuments/delete-note.png", ACTION.DELETE.toString(), null, action);
		pButtons.add(addNoteBtn);
		pButtons.add(Box.createHorizontalStrut(1));
		pButtons.add(deleteNoteBtn);
		
		EuRoundedPanel pList = new EuRoundedPanel();
		pList.setPanelLayout(new BoxLayout(pList.getContainer(), BoxLayout.Y_AXIS));
		LayoutUtilities.setFixedSize(pList, 219, 134);
		listTitle = new JLabel();
		notesList = new EuListPanel(false);
		notesList.setCellRenderer(new ResultListTextCellRenderer());
		notesList.addSelectionListener(new IEuListListener()
        {
            // Casts the selection to NoteEntity, so the list must only hold NoteEntity items. It
            // also enables the delete button, which stays disabled until a row is chosen.
            public void onSelectionChanged(Object selection)
            {
            	NoteEntity selected = (NoteEntity)selection;
            	setNote(selected.getTitle(), selected.content);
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
        
        GrayRoundedPanel notePanel = new GrayRoundedPanel();
        noteTitle = new EuLabel();
        noteTitle.setAlignmentX(LEFT_ALIGNMENT);
        title = new EuTextField();
        title.setAlignmentX(LEFT_ALIGNMENT);
        title.setWidth(208);
        note = new EuTextArea(true);
        note.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 11));
        
        EuRoundedPanel contentPanel = new EuRoundedPanel();
        contentPanel.setAlignmentX(LEFT_ALIGNMENT);
        EuScrollPane scrollPane = new EuScrollPane(note);
        contentPanel.add(scrollPane);
        
		EuPanel pNoteButtons = new EuPanel();
		pNoteButtons.setAlignmentX(LEFT_ALIGNMENT);		
		pNoteButtons.setLayout(new BoxLayout(pNoteButtons, BoxLayout.X_AXIS));
		validateBtn = new EuButton("shared/apply.png", ACTION.UPDATE.toString(), null, action);
		cancelBtn = new EuButton("shared/cancel.png", ACTION.CANCEL.toString(), null, action);
		pNoteButtons.add(Box.createHorizontalGlue());
		if (!AUTO_SAVE)
		{
			pNoteButtons.add(validateBtn);
			pNoteButtons.add(Box.createHorizontalStrut(1));
			pNoteButtons.add(cancelBtn);
		}
		pNoteButtons.add(Box.createHorizontalStrut(3));
		
        EuPanel contentPanelWrapper = new EuPanel();
        contentPanelWrapper.setLayout(new BoxLayout(contentPanelWrapper, BoxLayout.Y_AXIS));
        contentPanelWrapper.add(noteTitle);
        contentPanelWrapper.add(Box.createVerticalStrut(2));
        contentPanelWrapper.add(title);
        contentPanelWrapper.add(Box.createVerticalStrut(3));
        contentPanelWrapper.add(contentPanel);
        contentPanelWrapper.add(Box.createVerticalStrut(4));
        contentPanelWrapper.add(pNoteButtons);
        notePanel.add(contentPanelWrapper);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		LayoutUtilities.setFixedSize(this, 220, 370);
		add(pButtons);
		add(Box.createVerticalStrut(6));
		add(pList);
		add(Box.createVerticalStrut(6));
		add(notePanel);
	}

    /**
     * Returns the panel to a no-document state. The add button is disabled because its handler
     * passes currentDocument, which is now null.
     */
    public void clearAll()
    {
    	notesList.clearData();
    	listTitle.setVisible(false);
    	clearNote();
		addNoteBtn.setEnabled(false);
		deleteNoteBtn.setEnabled(false);
		currentDocument = null;
    }
    
    /**
     * Each row's user_note_id, note_title and note_desc values go through toString, so a null
     * value throws NullPointerException; a null document also throws. The method ends with the
     * editing area cleared and the delete button disabled until a row is selected.
     */
    public void loadNotes(DocumentEntity document)
    {
    	currentDocument = document;
    	List<Map<String, Object>> notes = dao.getNotes(currentDocument.getId());
    	currentData = new Vector<NoteEntity>();
    	for (Map<String, Object> map : notes)
    	{
    		String id = map.get("user_note_id").toString();
    		String title = map.get("note_title").toString();
    		String content = map.get("note_desc").toString();
    		NoteEntity noteEntity = new NoteEntity(id, null, title, content);
    		currentData.add(noteEntity);
    	}
    	notesList.setListData(currentData);
    	// The heading image depends on whether the document has any notes.
    	listTitle.setIcon(currentData.size() > 0 ? 
    		EuImage.getImage("mydocuments/column-notes-this-document-contains.png") :
    		EuImage.getImage("mydocuments/column-notes-document-without-notes.png"));
    	listTitle.setVisible(true);
    	deleteNoteBtn.setEnabled(false);
    	addNoteBtn.setEnabled(true);
    	note.setEnabled(false);
    	clearNote();
    }
    
}
