/*
 * Builds the main document-management frame, made of three side-by-side panels for folders, for
 * the documents in a folder and for the notes on a document. Selection listeners chain the panels,
 * so choosing a folder loads its documents and choosing a document loads its notes. The
 * constructor stores itself in a static field, and getInstance returns that frame to other classes
 * that insert assets and notes. insertAssetIntoFolder and insertNote select the target folder and
 * find or create the document for the asset. insertNote also writes a note marker into the page's
 * HTML and saves that HTML through the DAO.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.ui.utils.Lib;

import java.awt.Component;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

import org.apache.log4j.Category;

public class MyDocumentsPopupFrame extends EuFrame
{
    /**
     * Set by each constructor call; getInstance returns null until the first frame is built and
     * the latest frame after that.
     */
    private static MyDocumentsPopupFrame _this;

    /**
     * Public so that MyDocumentsFoldersListPopup can reload the folders after it creates one.
     */
    public FolderPanel foldersPanel;
    public DocumentsPanel documentsPanel;
    public NotesPanel notesPanel;

    private MyDocumentsDAO dao;
    private static final Category _LOG = Category.getInstance(MyDocumentsPopupFrame.class);

    public MyDocumentsPopupFrame(MyDocumentsDAO dao)
    {
        super("MES DOCUMENTS");
        _this = this;
        this.dao = dao;
        initGUI();
        initData();
    }

    public static MyDocumentsPopupFrame getInstance()
    {
        return _this;
    }

    // ==========================================================================================
    // initGUI

    private void initGUI()
    {
        EuPanel container = new EuPanel(EuImage.getImage("mydocuments/background.png"));
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

        // Panneau des listes
        EuPanel pLists = new EuPanel();
        pLists.setAlignmentX(Component.LEFT_ALIGNMENT);
        pLists.setLayout(new BoxLayout(pLists, BoxLayout.X_AXIS));
        // A fixed area of 692 x 455 px; the 85 px top border leaves that much of the background
        // showing above the lists.
        LayoutUtilities.setFixedSize(pLists, 692,455);
        pLists.setBorder(BorderFactory.createEmptyBorder(85,5,0,5));

        // Liste des dossiers
        foldersPanel = new FolderPanel(this, dao, new IPanelSelectItem()
        {
            @Override
            public void selectedItem(EuListEntity selection)
            {
                // documentsPanel and notesPanel are read when the listener runs, not when it is
                // created, so it relies on initGUI having assigned both. Notes are cleared on
                // every folder change because no document is selected at that point.
                if (selection==null)
                    documentsPanel.clearAll();
                else
                    documentsPanel.loadAssets(selection.getId());
                notesPanel.clearAll();
            }
        });

        // Liste des documents
        documentsPanel = new DocumentsPanel(this, dao, new IPanelSelectItem()
        {
            @Override
            public void selectedItem(EuListEntity selection)
            {
                // Because of this cast, the documents panel must report its selections as
                // DocumentEntity objects.
                if (selection==null)
                    notesPanel.clearAll();
                else
                    notesPanel.loadNotes((DocumentEntity) selection);
            }
        });

        pLists.add(foldersPanel);
        pLists.add(Box.createHorizontalStrut(12));
        pLists.add(documentsPanel);
        pLists.add(Box.createHorizontalStrut(8));

        // Liste des notes
        pLists.add(notesPanel = new NotesPanel(this, dao));

        container.add(pLists);
        container.add(Box.createVerticalStrut(2));
        setContentPane(container);

        setResizable(false);
        pack();
    }

    /**
     * Folder, document and note are selected in that order, since the listeners above fill each
     * list from the selection in the one before it.
     */
    public void selectLists(String folderId, String documentId, String noteId)
    {
        foldersPanel.selectFolderById(folderId);
        documentsPanel.selectDocumentById(documentId);
        notesPanel.selectNoteById(noteId);
    }

    public void insertAssetIntoFolder(String folderId, String assetId, String protocol)
    {
        // The folder is selected before the asset is looked up, so its documents have been loaded
        // by the folder listener; if no document matches, one is created.
        foldersPanel.selectFolderById(folderId);
        DocumentEntity doc = documentsPanel.getDocument(assetId);
        if (doc == null)
            doc = documentsPanel.createNewDocument(folderId, assetId, protocol);
        documentsPanel.selectDocumentById(doc.getId());
    }

    public void insertNote(String folderId, String assetId, String protocol)
    {
        // The note id is the current time in milliseconds written as text, the same scheme used
        // for new folder ids.
        String noteId = String.valueOf(new Date().getTime());
        foldersPanel.selectFolderById(folderId);

        DocumentEntity document = documentsPanel.getDocument(assetId);
        if (document == null)
            document = documentsPanel.createNewDocument(folderId, assetId, protocol);

        notesPanel.addNewNote(document, noteId);

        // protocol must not be null here, since equals is called on it; protocols other than the
        // three named in this block get the note without any change to the HTML.
        if (protocol.equals("article"))
        // Ajoute la note dans le contenu HTML
        {
            BrowserPanel browser = ContentPanel.getInstance().getCurrentBrowserPanel();
            // The page script inserts a marker for noteId, then getContent returns the whole
            // updated page as a string, which is saved as the asset's HTML.
            browser.executeScript("insertNote('"+noteId+"')");

            String src = browser.executeScriptWithReturn("getContent()");

            if (protocol.equals("article"))
            // Corrige le html des articles
            { 		
            	// Turns "<!--HEADER" into "<!--HEADER-->" and "!HEADER-->" into "<!--!HEADER-->",
            	// then replaces the span that carries the eu-querybold-term eu-selection classes
            	// with a bare <span>.
            	src = src.replace("<!--HEADER","<!--HEADER-->").replace("!HEADER-->","<!--!HEADER-->");
            	src = src.replace("<span class=\"eu-querybold-term eu-selection\">", "<span>");
            }

            dao.updateDocHtml(assetId, src);
            }
            else if (protocol.equals("showarticlepopup") || protocol.equals("articlepopup"))
            {
            	// The same steps as for articles, but run in the article popup dialog's browser.
            	ArticlePopupDialog.getBrowser().executeScript("insertNote('"+noteId+"')");
            	String src = ArticlePopupDialog.getBrowser().executeScriptWithReturn("getContent()");

            	src = src.replace("<!--HEADER","<!--HEADER-->").replace("!HEADER-->","<!--!HEADER-->");
            	src = src.replace("<span class=\"eu-querybold-term eu-selection\">", "<span>");
            	dao.updateDocHtml(assetId, src);
            }

            // Runs for every protocol, so the new note ends up selected in the frame.
            documentsPanel.selectDocumentById(document.getId());
            notesPanel.selectNoteById(noteId);

    }

    private void initData()
    {
        // Chargement les dossiers
        foldersPanel.loadFolders();
        // Only the folders are loaded at start; documents and notes stay empty until something is
        // selected.
        documentsPanel.clearAll();
        notesPanel.clearAll();
    }

    public void setVisible(boolean show)
    {
        // Lib.bringToFront runs after both showing and hiding the frame.
        super.setVisible(show);
        Lib.bringToFront(_this);
    }
}
