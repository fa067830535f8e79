/*
 * Main My Documents window with three side-by-side lists above a help footer: folders, the
 * documents in the selected folder, and the notes on the selected document. Selection flows left
 * to right through IPanelSelectItem callbacks: choosing a folder reloads the documents and clears
 * the notes, and choosing a document loads its notes. The constructor registers the instance as a
 * static singleton that other classes reach through getInstance. The insert methods let those
 * classes file an asset or add a note, creating the document entry on demand and writing the note
 * marker back into the stored article HTML.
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

import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

import org.apache.log4j.Category;

public class MyDocumentsPopupFrame extends EuFrame {

	// singleton
	private static MyDocumentsPopupFrame _this;
	
	// public
	public FolderPanel foldersPanel;
	public DocumentsPanel documentsPanel;
	public NotesPanel notesPanel;

	// private
	private MyDocumentsDAO dao;

	// Logger
    private final static Category _LOG = Category.getInstance(MyDocumentsPopupFrame.class);
	
    
	/**
	 * Assigns the singleton before building the GUI. Data is loaded only after initGUI has created
	 * all three panels, because the selection callbacks read documentsPanel and notesPanel when
	 * they fire.
	 */
	public MyDocumentsPopupFrame(MyDocumentsDAO dao) {
		super("MES DOCUMENTS");
		_this = this;
		this.dao = dao;
		initGUI();
		initData();
	}

	/**
	 * Returns the most recently constructed frame, or null if none has been built yet.
	 */
	public static MyDocumentsPopupFrame getInstance() {
		return _this;
	}
	
	private void initGUI() {
		EuPanel container = new EuPanel(EuImage.getImage("mydocuments/background.png"));
		
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
		
			EuPanel pLists = new EuPanel();
			pLists.setAlignmentX(0f);
			pLists.setLayout(new BoxLayout(pLists, BoxLayout.X_AXIS));
			// The lists get a fixed 692 by 435 area, and the 60-pixel top border leaves space
			// above them.
			LayoutUtilities.setFixedSize(pLists, 692, 435);
			pLists.setBorder(BorderFactory.createEmptyBorder(60, 5, 0, 5));
			
			// A null selection empties the document list; in either case the notes are cleared
			// because they belonged to the previous document.
			foldersPanel = new FolderPanel(this, dao, new IPanelSelectItem(){

				public void selectedItem(EuListEntity selection) {
					if( selection == null) {
						documentsPanel.clearAll();
					} else {
						documentsPanel.loadAssets(selection.getId());
					}
					notesPanel.clearAll();
				}});
			documentsPanel = new DocumentsPanel(this, dao, new IPanelSelectItem(){

				public void selectedItem(EuListEntity selection) {
					if( selection == null) {
						notesPanel.clearAll();
					} else {
						notesPanel.loadNotes((DocumentEntity)selection);
					}
				}});
			pLists.add(foldersPanel);
			pLists.add(Box.createHorizontalStrut(10));
			pLists.add(documentsPanel);
			pLists.add(Box.createHorizontalStrut(10));
			pLists.add( notesPanel = new NotesPanel(this, dao));
		container.add(pLists);
		
		container.add(Box.createVerticalStrut(2));
		
		container.add(new FooterPanel());
				
		setContentPane(container);
		setResizable(false);
		pack();
	}
	
	
	/**
	 * Selects in parent-to-child order: folder, then document, then note.
	 */
	public void selectLists(String folderId, String documentId, String noteId) {
			foldersPanel.selectFolderById(folderId);			
			documentsPanel.selectDocumentById(documentId);			
			notesPanel.selectNoteById(noteId);			
	}
	
	
	/**
	 * Reuses the entry if documentsPanel already has one for the asset and otherwise creates it,
	 * then selects it so that its notes load.
	 */
	public void insertAssetIntoFolder(String folderId, String assetId, String protocol) {
		foldersPanel.selectFolderById(folderId);
		
		DocumentEntity doc = documentsPanel.getDocument(assetId);
		// If document not present => insert new document
		if( doc == null) {
			doc = documentsPanel.createNewDocument(folderId, assetId, protocol);
		}
		
		// select document
		documentsPanel.selectDocumentById(doc.getId());
	}

	/**
	 * protocol must be non-null because equals is called on it. The note is added to the panel
	 * first. For "article" the current browser tab runs insertNote with the note id, and for
	 * "showarticlepopup" or "articlepopup" the popup browser does; the returned page content is
	 * then rewritten and saved. Any other protocol adds the note without saving HTML.
	 */
	public void insertNote(String folderId, String assetId, String protocol) {
		String noteId = String.valueOf(new Date().getTime());
		
		// Select folder
		foldersPanel.selectFolderById(folderId);
		
		// Select document (insert if necessary)
		DocumentEntity document = documentsPanel.getDocument(assetId);
		if( document == null) {
			document = documentsPanel.createNewDocument(folderId, assetId, protocol);
		}
		
		// Insert html code
		notesPanel.addNewNote(document, noteId);
		if( protocol.equals("article")) {		
			BrowserPanel browser = ContentPanel.getInstance().getCurrentBrowserPanel();
			
			browser.executeScript("insertNote('" + noteId + "')");
			String src = browser.executeScriptWithReturn("getContent()");
			
			// Reformat content for database storage
			if( protocol.equals("article")) {		
				// Trace: "<!--HEADER a !HEADER-->" becomes "<!--HEADER--> a <!--!HEADER-->", so
				// the text between the markers is no longer inside one HTML comment;
				// selection-highlight spans are also reduced to bare spans.
				src = src.replace("<!--HEADER", "<!--HEADER-->").replace("!HEADER-->", "<!--!HEADER-->");
				src = src.replace("<span class=\"eu-querybold-term eu-selection\">", "<span>");
			}
			dao.updateDocHtml(assetId, src);			
		} else if( protocol.equals("showarticlepopup") || protocol.equals("articlepopup") ){			
			ArticlePopupDialog.getBrowser().executeScript("insertNote('" + noteId + "')");
			String src = ArticlePopupDialog.getBrowser().executeScriptWithReturn("getContent()");

			// Reformat content for database storage
			src = src.replace("<!--HEADER", "<!--HEADER-->").replace("!HEADER-->", "<!--!HEADER-->");
			// Applies the same rewrite as the article branch to the popup browser's content.
			src = src.replace("<span class=\"eu-querybold-term eu-selection\">", "<span>");			
			
			dao.updateDocHtml(assetId, src);			
		}
		
		// select document
		documentsPanel.selectDocumentById(document.getId());
		
		// select note
		notesPanel.selectNoteById(noteId);
	}
		
	// Load Datas
	private void initData() {
		// The window starts with folders loaded and the other two lists empty, with nothing
		// selected.
		foldersPanel.loadFolders();
		documentsPanel.clearAll();
		notesPanel.clearAll();
	}

	/**
	 * Brings the window to the front after every call, including calls that hide it.
	 */
	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		Lib.bringToFront(_this);
	}
}
