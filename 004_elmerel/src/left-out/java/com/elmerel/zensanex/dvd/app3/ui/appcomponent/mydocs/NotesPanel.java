/*
 * Shows one document's notes in a list above an editable text area. Loading a document fills the
 * list from the DAO and resets the editor. Selecting a note copies its text into the area and
 * enables editing, validating and deleting. With AUTO_SAVE on, every key release writes the text
 * back to the DAO and to the selected list entry, the same as the validate button. Deleting a note
 * removes it from the DAO, reloads the list and strips the note's marker from both the page in the
 * browser and the document's stored HTML.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocs;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuConfirmDialog;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Panel des notes
 */
class NotesPanel extends JPanel
{
    /** Indique si la sauvegarde est automatique */
    private static final boolean AUTO_SAVE = true;
    
    private JTextArea note;
    private EuButton addNoteBtn;
    private EuButton deleteNoteBtn;
    private EuButton validateBtn;
    private EuListPanel notesList;
    
    private MyDocumentsDAO dao;
    /**
     * The document whose notes are listed; loadNotes sets it, and clearAll resets it to null.
     */
    private DocumentEntity currentDocument;
    /**
     * Holds the entities returned by the last setListData call; doNoteUpdate writes each edited
     * entity back into it at the selected index.
     */
    private Vector<EuListEntity> currentData;
    private Frame parent;
    
    private static final String ACTION_ADD = "ADD";
    private static final String ACTION_DELETE = "DELETE";
    private static final String ACTION_UPDATE = "UPDATE";
    
    public NotesPanel(Frame parent, MyDocumentsDAO dao)
    {
        this.dao = dao;
        this.parent = parent;
        
        JPanel pButtons = new JPanel();
        pButtons.setOpaque(false);
        pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
        
        ButtonsActions action = new ButtonsActions();
        // All three buttons share one ButtonsActions, which dispatches on the ADD, DELETE and
        // UPDATE command strings.
        addNoteBtn = new EuButton("mydocuments/bouton-ajouter-note.png", ACTION_ADD, null, action);
        deleteNoteBtn = new EuButton("mydocuments/bouton-supprimer-articles.png", ACTION_DELETE, null, action);
        pButtons.add(addNoteBtn);
        pButtons.add(deleteNoteBtn);
        
        notesList = new EuListPanel(new ResultListTextCellRenderer());
        notesList.addSelectionListener(new IEuListListener() {
            public void onSelectionChanged(Object selection)
            {
                // Copies the chosen note's title, which is its description text, into the editor,
                // then unlocks the editor, validate and delete.
                EuListEntity r = (EuListEntity)selection;
                setNote(r.getTitle());
                
                note.setEnabled(true);
                setFocus();
                
                validateBtn.setEnabled(true);
                deleteNoteBtn.setEnabled(true);
            }
        });
        
        JLabel arrow = new JLabel(EuImage.getImage("mydocuments/orange-arrow.png"));
        
        // Panel notes avc JTextArea
        EuPanel notePanel = new EuPanel(EuImage.getImage("mydocuments/background-notes.png"));
        notePanel.setLayout(new BoxLayout(notePanel, BoxLayout.Y_AXIS));
        notePanel.setAlignmentX(.5f);
        
        note = new JTextArea();
        note.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 11));
        note.setWrapStyleWord(true);
        note.setLineWrap(true);
        note.setOpaque(false);
        
        note.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyReleased(KeyEvent e)
            {
                // Because AUTO_SAVE is true, each key release saves the whole text through the
                // DAO, so edits persist without pressing validate.
                if(AUTO_SAVE)
                    doNoteUpdate();
            }
        });
        
        EuScrollPane sc = new EuScrollPane(note, false);
        sc.setViewportBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        notePanel.add(sc);
        
        // Panel et bouton valider
        JPanel pValidate = new JPanel();
        pValidate.setOpaque(false);
        pValidate.setLayout(new BoxLayout(pValidate, BoxLayout.X_AXIS));
        
        validateBtn = new EuButton("mydocuments/bouton-valider-note.png", ACTION_UPDATE, null, action);
        pValidate.add(Box.createHorizontalGlue());
        pValidate.add(validateBtn);
        pValidate.add(Box.createHorizontalStrut(6));
        
        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // The 212 by 380 size fits this panel into the 680-pixel-wide frame next to the other two
        // lists.
        LayoutUtilities.setFixedSize(this, 212, 380);
        add(pButtons);
        add(Box.createVerticalStrut(6));
        add(notesList);
        add(Box.createVerticalStrut(4));
        add(arrow);
        add(Box.createVerticalStrut(4));
        add(notePanel);
        add(Box.createVerticalStrut(4));
        add(pValidate);
    }
    
    class ButtonsActions implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            String action = e.getActionCommand();
            if(action.equals(ACTION_ADD))
            {
                // A new note's id is the current time in milliseconds as a decimal string.
                addNewNote(currentDocument, String.valueOf(new Date().getTime()));
            }
            else if(action.equals(ACTION_DELETE))
            {
                // If the confirmation dialog returns false, nothing is deleted.
                if(!EuConfirmDialog.showDialog(parent, StringConstants.DELETE_NOTE_TITLE, StringConstants.DELETE_NOTE, 0))
                    return;
                
                EuListEntity r = (EuListEntity)notesList.getSelectedValue();
                deleteNote(r.getId());
            }
            else if(action.equals(ACTION_UPDATE))
            {
                doNoteUpdate();
            }
        }
    }
    
    /**
     * Saves the editor text as the selected note's description, then updates the entity's title
     * and its slot in currentData, so the list shows the new text after a repaint without being
     * reloaded; with no selection it does nothing.
     */
    private void doNoteUpdate()
    {
        EuListEntity r = (EuListEntity)notesList.getSelectedValue();
        // Aucune note selectionnee : rien a sauvegarder
        if(r == null)
            return;
        String n = note.getText();
        dao.updateNoteDesc(r.getId(), n);
        r.setTitle(n);
        currentData.setElementAt(r, notesList.getSelectedIndex());
        notesList.repaint();
    }
    
    /**
     * Supprime la note selectionnee pour le document en cours
     * @param noteId
     */
    private void deleteNote(String noteId)
    {
        // The note is deleted first so that the reload leaves it out; the reload also clears the
        // editor and disables delete.
        dao.deleteNote(noteId);
        
        // Mise a jour de la liste des notes
        loadNotes(currentDocument);
        
        // Suppression de la note dans l'article si elle existe
        deleteNoteFromArticle(dao, currentDocument.nref, noteId);
    }
    
    /**
     * Suppression de la note dans l'article si elle existe
     * @param assetId
     * @param noteId
     */
    public static void deleteNoteFromArticle(MyDocumentsDAO dao, String assetId, String noteId)
    {
        // The marker is removed from the page in the browser through its deleteNote script, then
        // from the HTML the DAO stores for the asset.
        GlobalResources.getCurrentBrowserPanel().getBrowser().executeScript("deleteNote('" + noteId + "')");
        String html = dao.getDocHtml(assetId);
        // This removes the anchor only when the stored markup matches this exact string, attribute
        // order included; otherwise the HTML is saved back unchanged.
        html = html.replace("<a class=\"doc-note\" href=\"mydocs://nochangeControlPanel/?id="+noteId+"\" id=\"nt-"+noteId+"\"><img src=\"images/shared/notes.gif\"></a>", "");
        dao.updateDocHtml(assetId, html);
    }
    
    public void addNewNote(DocumentEntity document, String noteId)
    {
        // The note is stored with the default NEW_NOTE_NAME text, the list is reloaded, and the
        // new note is selected so that the editor opens on it.
        dao.addNote(document.getId(), noteId, document.nref, StringConstants.NEW_NOTE_NAME);
        loadNotes(document);
        selectNoteById(noteId);
    }
    
    /**
     * Selectionne une note
     * @param noteId
     */
    public void selectNoteById(String noteId)
    {
        // Recherche de l'index par rapport a l'id note
        for(int i=0 ; i<notesList.getRowCount() ; i ++)
        {
            // Selects the first entry whose id equals noteId; if none matches, the current
            // selection is left as it is.
            EuListEntity n = (EuListEntity)notesList.getItem(i);
            if(n.getId().equals(noteId))
            {
                notesList.setSelectedIndex(i);
                break;
            }
        }
        // Focus is requested even when no note matched.
        setFocus();
    }
    
    private void setNote(String d)
    {
        note.setText(d);
    }
    
    private void clearNote()
    {
        setNote("");
        // Validate stays disabled until a note is selected again.
        validateBtn.setEnabled(false);
    }
    
    private void setFocus()
    {
        note.requestFocusInWindow();
        note.requestFocus();
    }

    public void clearAll()
    {
        // Empties the list and its header, disables every button and drops the current document,
        // so adding a note needs loadNotes first.
        notesList.clearData();
        notesList.setHeaderText("");
        clearNote();
        
        addNoteBtn.setEnabled(false);
        deleteNoteBtn.setEnabled(false);
        
        currentDocument = null;
    }
    
    public void loadNotes(DocumentEntity document)
    {
        currentDocument = document;
        // The DAO rows are mapped using their user_note_id and note_desc columns.
        currentData = notesList.setListData(
                dao.getNotes(currentDocument.getId()),
                "user_note_id", null,
                "note_desc");
        
        // The header reads NO_NOTE when the document has no notes, and NOTE_HEADER otherwise.
        notesList.setHeaderText(currentData.size() == 0?StringConstants.NO_NOTE:StringConstants.NOTE_HEADER);
        deleteNoteBtn.setEnabled(false);
        addNoteBtn.setEnabled(true);
        note.setEnabled(false);
        
        // Runs last so the editor is blank and validate is disabled until a note is selected.
        clearNote();
    }
}
