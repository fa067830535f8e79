/*
 * Shows the notes attached to one document in a list, and lets the user add, delete, edit or
 * revert them, saving each change through MyDocumentsDAO. loadNotes rebuilds currentData from the
 * DAO rows and gives it to the list, so it has to run before any button action that reads
 * currentDocument or currentData. Picking a list entry copies its title and content into the
 * editor fields and turns them on. A single ButtonsActions listener handles all four buttons by
 * turning the action command back into an ACTION constant. Deleting a note also removes its anchor
 * from the stored document HTML and runs a script in the current browser panel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuConfirmDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuHighlightPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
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

class NotesPanel extends EuPanel
{
   private static final boolean AUTO_SAVE = false;

   /**
    * Each constant's toString is one button's action command, and ButtonsActions reads it back
    * with valueOf.
    */
   private enum ACTION
   {
      ADD, DELETE, UPDATE, CANCEL,
   }

   private EuTextArea note;

   private EuButton addNoteBtn;

   private EuButton deleteNoteBtn;

   private EuButton cancelButton;

   private EuButton submitNoteButton;

   private EuListPanel notesList;

   private MyDocumentsDAO dao;

   /**
    * Set by loadNotes and set to null by clearAll; the ADD action and deleteNote read it.
    */
   private DocumentEntity currentDocument;

   /**
    * The same Vector instance is handed to notesList, so doNoteUpdate can write an entity back at
    * the list's selected index.
    */
   private Vector<NoteEntity> currentData;

   private Frame parent;

   private EuLabel listTitle;

   private EuTextField title;

   /**
    * Stacks, top to bottom, the list, the add/delete row, a 15 pixel strut and the note editor,
    * using fixed pixel sizes throughout.
    */
   public NotesPanel(final Frame parent, final MyDocumentsDAO dao)
   {
      this.dao = dao;
      this.parent = parent;
      this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      LayoutUtilities.setFixedSize(this, 245, 504);

      // Notes buttons panel
      final EuPanel noteButtons = new EuPanel();
      noteButtons.setLayout(new BoxLayout(noteButtons, BoxLayout.X_AXIS));

      final ButtonsActions action = new ButtonsActions();
      this.addNoteBtn = new EuButton("mydocuments/new-note.png", ACTION.ADD.toString(), null, action);
      this.deleteNoteBtn = new EuButton("mydocuments/delete-note.png", ACTION.DELETE.toString(), null, action);

      noteButtons.add(Box.createHorizontalGlue());
      noteButtons.add(this.addNoteBtn);
      noteButtons.add(this.deleteNoteBtn);
      noteButtons.add(Box.createHorizontalGlue());

      // List panel
      final EuPanel pList = new EuPanel();
      pList.setLayout(new BoxLayout(pList, BoxLayout.X_AXIS));
      LayoutUtilities.setFixedSize(pList, 245, 120);
      this.listTitle = new EuLabel();
      // This icon label stands in for the empty list; loadNotes shows it only when the document
      // has no notes.
      this.listTitle.setIcon(EuImage.getImage("mydocuments/column-notes-document-without-notes.png"));
      this.notesList = new EuListPanel(false);
      this.notesList.setCellRenderer(new ResultListTextCellRenderer());
      this.notesList.addSelectionListener(new IEuListListener()
      {
         @Override
         public void onSelectionChanged(final Object selection)
         {
            // Every item comes from loadNotes as a NoteEntity, so the cast holds.
            final NoteEntity r = (NoteEntity) selection;
            setNote(r.getTitle(), r.content);

            NotesPanel.this.note.setEnabled(true);
            NotesPanel.this.title.setEnabled(true);
            NotesPanel.this.submitNoteButton.setEnabled(true);
            NotesPanel.this.cancelButton.setEnabled(true);
            NotesPanel.this.deleteNoteBtn.setEnabled(true);

            NotesPanel.this.title.setFocus();
         }
      });

      pList.add(this.listTitle);
      pList.add(this.notesList);

      // Note title panel
      final EuPanel noteTextPanel = new EuPanel();
      LayoutUtilities.setFixedSize(noteTextPanel, 245, 29);
      noteTextPanel.setLayout(new BoxLayout(noteTextPanel, BoxLayout.X_AXIS));
      this.title = new EuTextField();
      this.title.setWidth(219);
      noteTextPanel.add(Box.createHorizontalGlue());
      noteTextPanel.add(this.title);
      noteTextPanel.add(Box.createHorizontalGlue());

      // Note Content panel
      final EuHighlightPanel pSearchArea = new EuHighlightPanel("mydocuments/textarea");
      LayoutUtilities.setFixedSize(pSearchArea, 219, 240);

      // The text area is bound to pSearchArea, and the scroll pane that wraps it is then placed
      // inside that same panel.
      this.note = new EuTextArea(true, pSearchArea);
      this.note.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 11));

      final EuPanel contentPanel = new EuPanel();
      contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.X_AXIS));
      LayoutUtilities.setFixedSize(contentPanel, 245, 260);
      final EuScrollPane sc = new EuScrollPane(this.note);
      pSearchArea.add(sc);
      contentPanel.add(Box.createHorizontalGlue());
      contentPanel.add(pSearchArea);
      contentPanel.add(Box.createHorizontalGlue());

      // Notes buttons panel
      final EuPanel pNoteButtons = new EuPanel();
      pNoteButtons.setLayout(new BoxLayout(pNoteButtons, BoxLayout.X_AXIS));

      this.submitNoteButton = new EuButton("mydocuments/submit-note.png", ACTION.UPDATE.toString(), null, action);
      this.cancelButton = new EuButton("mydocuments/cancel-note.png", ACTION.CANCEL.toString(), null, action);

      pNoteButtons.add(Box.createHorizontalGlue());
      pNoteButtons.add(this.submitNoteButton);
      pNoteButtons.add(this.cancelButton);
      pNoteButtons.add(Box.createHorizontalGlue());

      // Final note panel
      final EuPanel notePanel = new EuPanel();
      notePanel.add(noteTextPanel);
      notePanel.add(contentPanel);
      notePanel.add(pNoteButtons);

      // Add everything to main panel
      this.add(pList);
      this.add(noteButtons);
      this.add(Box.createVerticalStrut(15));
      this.add(notePanel);
   }

   class ButtonsActions implements ActionListener
   {

      @Override
      public void actionPerformed(final ActionEvent e)
      {
         // Any command string that matches no constant makes valueOf throw
         // IllegalArgumentException.
         final ACTION action = ACTION.valueOf(e.getActionCommand());

         switch (action)
         {
            case ADD:
               // The new note id is the current time in milliseconds as a string, for example
               // "1700000000000".
               NotesPanel.this.addNewNote(NotesPanel.this.currentDocument, String.valueOf(new Date().getTime()));
               break;
            case DELETE:

               // The note is deleted only when the user answers yes.
               if (EuConfirmDialog.showDialog(NotesPanel.this.parent, "Êtes-vous sûr de vouloir supprimer cette note ?",
                     EuConfirmDialog.TYPE.YES_NO))
               {
                  // The delete button is turned on only by the selection listener, so a selected
                  // note is expected here.
                  final NoteEntity r = (NoteEntity) NotesPanel.this.notesList.getSelectedValue();
                  NotesPanel.this.deleteNote(r.getId());
               }
               break;
            case UPDATE:
               NotesPanel.this.doNoteUpdate();
               break;
            case CANCEL:
               // Reverting reloads the fields from the selected entity, which keeps its old values
               // until UPDATE saves new ones.
               final NoteEntity r = (NoteEntity) NotesPanel.this.notesList.getSelectedValue();
               NotesPanel.this.setNote(r.getTitle(), r.content);
               break;
         }
      }
   }

   /**
    * Do the note update (title and contents)
    */
   private void doNoteUpdate()
   {
      final NoteEntity r = (NoteEntity) this.notesList.getSelectedValue();
      final String content = this.note.getText();
      // The title is trimmed, so a title made only of spaces counts as empty below.
      final String newTitle = this.title.getText().trim();

      if (newTitle.length() == 0)
      {
         EuMessageDialog.showDialog(this.parent, "Vous devez entrer un titre pour la note.");
         this.title.setFocus();
         return;
      }

      // The note's own id is passed in so that keeping its title, or only changing its letter
      // case, is not seen as a clash.
      if (noteExists(newTitle, r.getId()))
      {
         EuMessageDialog.showDialog(this.parent, "Il existe déjà une note avec le même titre. Veuillez le modifier.");
         this.title.setFocus();
         return;
      }

      // The DAO is written first, then the in-memory entity; a repaint is used instead of a
      // reload, so the selection and editor state stay as they are.
      this.dao.updateNoteDesc(r.getId(), newTitle, content);
      r.setTitle(newTitle);
      r.content = content;
      this.currentData.setElementAt(r, this.notesList.getSelectedIndex());
      this.notesList.repaint();
   }

   /**
    * Compares titles ignoring case and skips the entry whose id equals id. Example: with "Plan"
    * stored as note 5, renaming note 5 to "plan" returns false, while note 6 becoming "PLAN"
    * returns true. A null id lets every title match count.
    */
   private boolean noteExists(final String name, final String id)
   {
      for (final EuListEntity r : this.currentData)
      {
         if (r.getTitle().equalsIgnoreCase(name))
         {
            if (id != null && r.getId().equals(id)) // We reject the old item
               continue;
            else
               return true;
         }
      }

      return false;
   }

   /**
    * Deletes the given note from the my documents DAO
    * 
    * @param noteId
    */
   private void deleteNote(final String noteId)
   {
      this.dao.deleteNote(noteId);
      // Reloading refreshes the list, clears the editor and turns the delete button off again.
      loadNotes(this.currentDocument);
      deleteNoteFromArticle(this.dao, this.currentDocument.nref, noteId);
   }

   /**
    * Static, so it can be called without a panel instance. It first runs deleteNote in the page
    * shown in the current browser panel, then removes the note's exact anchor markup from the
    * stored HTML. Any difference in that markup leaves the string unchanged, and it is still
    * written back.
    */
   public static void deleteNoteFromArticle(final MyDocumentsDAO dao, final String assetId, final String noteId)
   {
      ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("deleteNote('" + noteId + "')");

      String html = dao.getDocHtml(assetId);

      // When the DAO has no HTML for the asset, only the script call takes effect.
      if (html != null)
      {
         html = html.replace("<a class=\"doc-note\" href=\"/mydocs/nochangeControlPanel/?id=" + noteId + "\" id=\"nt-" + noteId
               + "\"><img src=\"/docroot/images/shared/notes.gif\"></a>", "");

         dao.updateDocHtml(assetId, html);
      }
   }

   /**
    * Add an empty note with a unique default title to the given document in the DAO <br>
    * Selects the new note and sets cursor focus on note title field<br>
    * 
    * @param document
    * @param noteId
    */
   public void addNewNote(final DocumentEntity document, final String noteId)
   {
      // Loading first makes the title check below run against this document's notes and not
      // against a list left from an earlier one.
      this.loadNotes(document);
      String newNoteTitle = "Nouvelle note";
      int idx = 2;

      // Tries "Nouvelle note", then "Nouvelle note 2", "Nouvelle note 3" and so on. If the first
      // two already exist, the new note gets "Nouvelle note 3".
      while (noteTitleExists(newNoteTitle))
      {
         newNoteTitle = "Nouvelle note " + idx;
         idx++;
      }

      this.dao.addNote(document.getId(), noteId, document.nref, newNoteTitle, "");
      // Loads again so that the new row is in currentData and in the list before it is selected.
      this.loadNotes(document);
      this.selectNoteById(noteId);
   }

   /**
    * Unlike noteExists, no id is excluded, because a new note has no entry to skip.
    */
   private boolean noteTitleExists(final String name)
   {
      for (final NoteEntity r : this.currentData)
      {
         if (r.getTitle().equalsIgnoreCase(name))
            return true;
      }

      return false;
   }

   public void selectNoteById(final String noteId)
   {
      // Selects the first row whose id matches; if none does, nothing is selected but the focus
      // still moves to the title field.
      for (int i = 0; i < this.notesList.getRowCount(); i++)
      {
         if (((EuListEntity) this.notesList.getItem(i)).getId().equals(noteId))
         {
            this.notesList.setSelectedIndex(i);
            break;
         }
      }

      this.title.setFocus();
   }

   private void setNote(final String noteTitle, final String content)
   {
      this.title.setText(noteTitle);
      this.note.setText(content);
   }

   private void clearNote()
   {
      // Passing null empties both fields; the delete button is left as it is.
      setNote(null, null);
      this.note.setEnabled(false);
      this.title.setEnabled(false);
      this.submitNoteButton.setEnabled(false);
      this.cancelButton.setEnabled(false);
   }

   /**
    * Also turns off the add and delete buttons and forgets the document, so nothing can act until
    * the next loadNotes.
    */
   public void clearAll()
   {
      this.notesList.clearData();
      this.listTitle.setVisible(false);
      clearNote();
      this.addNoteBtn.setEnabled(false);
      this.deleteNoteBtn.setEnabled(false);
      this.currentDocument = null;
   }

   public void loadNotes(final DocumentEntity document)
   {
      this.currentDocument = document;

      final List<Map<String, Object>> notes = this.dao.getNotes(this.currentDocument.getId());
      String id;
      String title;
      String content;
      this.currentData = new Vector<NoteEntity>();

      for (final Map<String, Object> map : notes)
      {
         // Each row must hold user_note_id, note_title and note_desc with values that are not
         // null, because toString is called on each one.
         id = map.get("user_note_id").toString();
         title = map.get("note_title").toString();
         content = map.get("note_desc").toString();

         final NoteEntity note = new NoteEntity(id, null, title, content);

         this.currentData.add(note);
      }

      this.notesList.setListData(this.currentData);

      // The empty-list icon is shown only when the document has no notes.
      if (this.currentData.size() > 0)
         this.listTitle.setVisible(false);
      else
         this.listTitle.setVisible(true);

      // Delete stays off until a note is selected; add becomes available as soon as a document is
      // loaded.
      this.deleteNoteBtn.setEnabled(false);
      this.addNoteBtn.setEnabled(true);
      this.note.setEnabled(false);
      clearNote();
   }

}
