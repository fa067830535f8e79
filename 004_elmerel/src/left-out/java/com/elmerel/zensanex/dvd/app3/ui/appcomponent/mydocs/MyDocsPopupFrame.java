/*
 * Builds the fixed-size popup for managing saved documents: folders, documents and notes sit in
 * three side-by-side lists above a footer. Selection flows left to right through callbacks:
 * choosing a folder reloads the documents and clears the notes, and choosing a document loads its
 * notes. Other code reaches the last frame built with a DAO through getInstance and adds media,
 * articles or notes to it. Each insertion uses the selected folder, or creates one, then reuses or
 * creates the document record for the asset. Inserting a note into an article also saves the
 * current page's HTML through the DAO under the asset id.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocs;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.Protocols;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.IBrowserCanvas;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Fenetre de gestion des documents favoris (dossiers, documents, notes).
 */
public class MyDocsPopupFrame extends EuFrame
{
    private static final int FWIDTH = 680;
    private static final int FHEIGHT = 467;
    
    /**
     * Set only by the DAO constructor, so getInstance returns the latest frame built that way, or
     * null until one exists.
     */
    private static MyDocsPopupFrame _this;
    
    private FolderPanel foldersPanel;
    private DocumentsPanel documentsPanel;
    private NotesPanel notesPanel;
    private MyDocumentsDAO dao;
    
    public MyDocsPopupFrame()
    {
    }
    
    public MyDocsPopupFrame(MyDocumentsDAO dao)
    {
        super(StringConstants.TITLE);
        
        _this = this;
        this.dao = dao;
        
        // The GUI must be built first, because initData calls into the three panels that initGUI
        // creates.
        initGUI();
        initData();
    }

    public static MyDocsPopupFrame getInstance()
    {
        return _this;
    }
    
    private void initGUI()
    {
        EuPanel container = new EuPanel(EuImage.getImage("mydocuments/mes-documents-background.png"));
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
        LayoutUtilities.setFixedSize(container, FWIDTH, FHEIGHT);
        
        // Panel listes
        JPanel pLists = new JPanel();
        pLists.setOpaque(false);
        pLists.setLayout(new BoxLayout(pLists, BoxLayout.X_AXIS));
        pLists.setBorder(BorderFactory.createEmptyBorder(55, 10, 9, 10));
        // These callbacks read documentsPanel and notesPanel when they run, not when they are
        // created, so they reach the panels assigned further down in this method.
        pLists.add(foldersPanel = new FolderPanel(this, dao, new IPanelSelectItem() {
            public void selectedItem(EuListEntity selection)
            {
                // A null selection empties the documents list, and a real one loads that folder's
                // documents by id; the notes list is cleared in both cases.
                if(selection == null)
                    documentsPanel.clearAll();
                else
                    documentsPanel.loadAssets(selection.getId());
                
                notesPanel.clearAll();
            }
        }));
        pLists.add(Box.createHorizontalStrut(13));
        pLists.add(documentsPanel = new DocumentsPanel(this, dao, new IPanelSelectItem() {
            public void selectedItem(EuListEntity selection)
            {
                // A null document selection empties the notes; otherwise the selected entity is
                // cast to DocumentEntity, so the documents list must hold only that type.
                if(selection == null)
                    notesPanel.clearAll();
                else
                    notesPanel.loadNotes((DocumentEntity)selection);
            }
        }));
        pLists.add(Box.createHorizontalStrut(13));
        pLists.add(notesPanel = new NotesPanel(this, dao));
        container.add(pLists);
        
        // The footer is fixed at 680 pixels wide, the same as FWIDTH, so it spans the whole frame
        // below the lists.
        container.add(new FooterPanel());
        setContentPane(container);
        
        setResizable(false);
        pack();
    }
    
    /**
     * Selects the folder, then the document, then the note, matching the way each list is filled
     * from the one before it through the callbacks above.
     */
    public void selectLists(String folderId, String documentId, String noteId)
    {
        foldersPanel.selectFolderById(folderId);
        documentsPanel.selectDocumentById(documentId);
        notesPanel.selectNoteById(noteId);
    }
    
    public void insertMediaIntoFolder(String mediaId)
    {
        String currentFolderId = getCurrentFolderId();
        // The returned document is discarded; the call only adds the media to the folder when it
        // is not already listed.
        getDocument(currentFolderId, mediaId, "media");
    }
    
    public void insertArticleIntoFolder()
    {
        // Recuperation de l'url de la page en cours
        String currentContentUrl = GlobalResources.getCurrentBrowserPanel().getCurrentUrl();
        
        // A URL that UriHelper rejects leaves nothing to add, so the method returns without
        // adding anything.
        UriHelper uriHelper = null;
        try
        {
            uriHelper = new UriHelper(currentContentUrl);
        }
        catch(Exception e)
        {
            return;
        }
        
        String protocol = uriHelper.getProtocol();
        String assetId = null;
        
        // Article and tfcp pages give their asset id in the nref parameter, almanac pages in id;
        // any other protocol leaves assetId null and passes it on as is.
        if(protocol.equals("article") || protocol.equals("tfcp"))
            assetId = uriHelper.getParam("nref");
        else if(protocol.equals("almanac"))
            assetId = uriHelper.getParam("id");
        
        // Affectation a un dossier puis insertion dans la liste des documents
        String currentFolderId = getCurrentFolderId();
        getDocument(currentFolderId, assetId, protocol);
    }
    
    /**
     * Returns the selected folder id, or the id of a folder created on the spot when none is
     * selected, so insertions always have a target folder.
     */
    private String getCurrentFolderId()
    {
        String currentFolderId = foldersPanel.getCurrentFolderId();
        
        // Aucun dossier n'est selectionne, on en cree un nouveau
        if(currentFolderId == null)
            currentFolderId = foldersPanel.createNewFolder();
        
        return currentFolderId;
    }
    
    private DocumentEntity getDocument(String folderId, String assetId, String protocol)
    {
        // The lookup uses the asset id alone; folderId is used only when a new record has to be
        // created, with its title taken from Protocols.
        DocumentEntity document = documentsPanel.getDocument(assetId);

        if(document == null)
        {
            // new record
            document = documentsPanel.createNewDocument(
                    folderId,
                    assetId,
                    Protocols.getProtocolTitle(assetId, protocol),
                    protocol);
        }
        
        return document;
    }
    
    /**
     * Insertion d'un media avec une note
     * @param mediaId
     * @param noteId
     */
    public void insertMediaNote(String mediaId, String noteId)
    {
        String currentFolderId = getCurrentFolderId();
        DocumentEntity document = getDocument(currentFolderId, mediaId, "media");
        // The note is added only after the document exists, because addNewNote needs the
        // document's id and nref.
        notesPanel.addNewNote(document, noteId);
    }
    
    /**
     * Insertion d'une note dans un article
     * @param id
     */
    public void insertNote(String id)
    {
        // Recuperation de l'url de la page en cours
        String currentContentUrl = GlobalResources.getCurrentBrowserPanel().getCurrentUrl();
        
        // Same URL parsing as insertArticleIntoFolder; an unparsable URL returns without
        // inserting the note.
        UriHelper uriHelper = null;
        try
        {
            uriHelper = new UriHelper(currentContentUrl);
        }
        catch(Exception e)
        {
            return;
        }
        
        String protocol = uriHelper.getProtocol();
        String assetId = null;
        
        if(protocol.equals("article") || protocol.equals("tfcp"))
            assetId = uriHelper.getParam("nref");
        else if(protocol.equals("almanac"))
            assetId = uriHelper.getParam("id");
        
        // Affectation a un dossier puis insertion dans la liste des documents et notes
        String currentFolderId = getCurrentFolderId();
        DocumentEntity document = getDocument(currentFolderId, assetId, protocol);
        // The note is stored before the page HTML is read back from the browser script below.
        notesPanel.addNewNote(document, id);
        
        IBrowserCanvas browser = GlobalResources.getCurrentBrowserPanel().getBrowser();
        String src = browser.executeScriptWithReturn("getContent()");
        
        // For articles, the commented-out block between "<!--HEADER" and "!HEADER-->" becomes
        // "<!--HEADER-->" … "<!--!HEADER-->", so its content is saved outside any comment, and
        // selection-highlight spans become plain spans; the result is then stored under assetId.
        if(protocol.equals("article"))
        {
            src = src.replace("<!--HEADER", "<!--HEADER-->").replace("!HEADER-->", "<!--!HEADER-->");
            src = src.replace("<span class=\"eu-querybold-term eu-selection\">", "<span>");
        }
        
        // Sauvegarde du contenu html
        dao.updateDocHtml(assetId, src);
    }

    /**
     * Loads the folders and leaves the documents and notes lists empty until a folder and a
     * document are selected.
     */
    private void initData()
    {
        foldersPanel.loadFolders();
        
        documentsPanel.clearAll();
        notesPanel.clearAll();
    }
}
