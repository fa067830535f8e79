package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.folder.DocumentsPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.folder.FolderPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.folder.NotesPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.frame.EUBaseFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.ui.utils.Lib;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Point;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This is the main window, with 3 columns: 
 * - the left column contains the list of folders
 * - the middle column contains the list of documents or hyperlinks in a specific folder
 * - the right column contains the list of notes which are associated to a specific document 
 *
 */
@Component
public class MyDocumentsPopupFrame extends EUBaseFrame {

	/**
	 * Set by the constructor, so getInstance returns null until the container has built this bean;
	 * the last instance built wins.
	 */
	private static MyDocumentsPopupFrame _this;

	public FolderPanel foldersPanel;
	public DocumentsPanel documentsPanel;
	public NotesPanel notesPanel;
	
	// Data Access Object
	private MyDocumentsDAO dao;

	/**
	 * Construction order matters: the DAO must be stored before initGUI, since the panels receive
	 * it, and initData needs the panels to exist.
	 */
	@Autowired
	public MyDocumentsPopupFrame(MyDocumentsDAO myDocumentsDAO) {
		// Published before initGUI, so the listeners and setVisible can reach this frame through
		// the static field.
		_this = this;
		dao = myDocumentsDAO;

		// Window properties
		setSize(818, 550);
		setResizable(false);

		initGUI();
		initData();
	}

	public static MyDocumentsPopupFrame getInstance() {
		return _this;
	}

    private void initGUI() {
    	
    	// Main layout
		final EuPanel mainContainer = new EuPanel();
		mainContainer.setLayout(new BoxLayout(mainContainer, BoxLayout.Y_AXIS));
		mainContainer.setBackground(Color.WHITE);
		mainContainer.setOpaque(true);
		
		// Contains the 3 panels
        final EuPanel container = new EuPanel();        
        // Three columns adding up to 818 pixels, the same as the window width; the 35-pixel first
        // row holds the column titles.
        double sizeW[] = { 273, 273, 272 };
        double sizeH[] = { 35, TableLayout.FILL };
        double split[][] = { sizeW, sizeH };
        container.setLayout(new TableLayout(split));
		
        // Folder panel (left)
		foldersPanel = new FolderPanel(this, dao, new IPanelSelectItem() {
			// Changing folder reloads the middle column or empties it when nothing is selected;
			// notes are always cleared because no document is selected in the new list.
			@Override
			public void selectedItem(EuListEntity selection) {
				if (selection == null) {
					documentsPanel.clearAll();
				} else {
					documentsPanel.loadAssets(selection.getId());
				}
				notesPanel.clearAll();
			}
		});
		// The integer colour is a packed RGB value, used for the column separators and title text
		// throughout this frame.
		foldersPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(11320260)));

		// Documents panel (middle)
		documentsPanel = new DocumentsPanel(dao, new IPanelSelectItem() {
			// The cast holds only while the documents panel lists DocumentEntity items.
			@Override
			public void selectedItem(EuListEntity selection) {
				if (selection == null) {
					notesPanel.clearAll();
				} else {
					notesPanel.loadNotes((DocumentEntity)selection);
				}
			}
		});
		documentsPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(6120809)));

		// Notes panel (right)
		notesPanel = new NotesPanel(dao);
		
		// Add panels to main container : column titles
        container.add(getColumnTitle(AppConstants.getValue("personalFolders.column.folders"), false,
        		BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(11320260))), new TableLayoutConstraints(0, 0));
        // The middle and right titles get the triangle; the left one gets a 13-pixel strut instead
        // so the text lines up.
        container.add(getColumnTitle(AppConstants.getValue("personalFolders.column.documents"), true,
        		BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(11320260))), new TableLayoutConstraints(1, 0));
        container.add(getColumnTitle(AppConstants.getValue("personalFolders.column.notes"), true,
        		BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(6120809))), new TableLayoutConstraints(2, 0));

        // Add panels to main container : folders, documents, notes
        container.add(foldersPanel, new TableLayoutConstraints(0, 1));
        container.add(documentsPanel, new TableLayoutConstraints(1, 1));
        container.add(notesPanel, new TableLayoutConstraints(2, 1));		
		
		// title
		final EuLabel titleLabel = new EuLabel();
		final EuPanel titleLabelHolder = new EuPanel();
		titleLabelHolder.setLayout(new TableLayout(new double[][] {
				{TableLayout.FILL},
				{28}
		}));
		// Label has same dimension as main title bar
		titleLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_LIGHT, 21));
		titleLabel.setForeground(new Color(6120809));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setText(AppConstants.getValue("personalFolders.title"));
		titleLabelHolder.add(titleLabel, new TableLayoutConstraints(0, 0));

		// Add panels to main layout
		mainContainer.add(titleLabelHolder);
		mainContainer.add(container);
		
		// Set main panel
		setContentPane(mainContainer);
	}

    // Set the column titles
    private EuPanel getColumnTitle(String text, boolean hasTriangle, Border border) {
		final EuPanel columnTitle = new EuPanel();
		columnTitle.setLayout(new BoxLayout(columnTitle, BoxLayout.X_AXIS));
		columnTitle.setBorder(border);

		// Triangle icon located on left : except for the left column
		if (hasTriangle) {
			// The icon holder is fixed at 8 by 33, filling the 35-pixel title row minus its
			// 2-pixel bottom border.
			final ImageIcon selectedIcon = EuImage.getImage("personalFolders/header-triangle.png");
			final EuPanel iconHolder = new EuPanel(selectedIcon, new Point(0, 0));
			LayoutUtilities.setFixedSize(iconHolder, 8, 33);
			columnTitle.add(iconHolder);
			columnTitle.add(Box.createHorizontalStrut(5));
		} 
		else {
			columnTitle.add(Box.createHorizontalStrut(13));
		}
		final EuLabel contentLabel = new EuLabel();
		contentLabel.setText(text);
		contentLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_MEDIUM_ITALIC, 20));
		contentLabel.setForeground(new Color(11320260));
		columnTitle.add(contentLabel);
		return columnTitle;
	}
    
    // Folder, document and note are selected
	public void selectLists(String folderId, String documentId, String noteId) {
    	
		// Select the list of documents for the folder
		foldersPanel.selectFolderById(folderId);
		
		// Select the list of notes for the document
		documentsPanel.selectDocumentById(documentId);
		
		// Select the note
		notesPanel.selectNoteById(noteId);
		
	}

	// Insert asset in My Documents
	public void insertAssetIntoFolder(String folderId, String assetId, String protocol) {
		
		// Select the folder
		foldersPanel.selectFolderById(folderId);

		// Get/Create the document
		DocumentEntity doc = documentsPanel.getDocument(assetId);
		// An asset appears once per folder: an existing document is reused, not duplicated.
		if (doc == null) {
			doc = documentsPanel.createNewDocument(folderId, assetId, protocol);
		}
		
		// Select the document
		documentsPanel.selectDocumentById(doc.getId());		
	}

	// Insert note in My Documents
	public void insertNote(String folderId, String assetId, String protocol) {
		
		// The note id is the current time in milliseconds, so two notes created within the same
		// millisecond would get the same id.
		String noteId = String.valueOf(new Date().getTime());
		
		// Select the folder
		foldersPanel.selectFolderById(folderId);

		// Get/Create the document
		DocumentEntity document = documentsPanel.getDocument(assetId);
		// The folder must be selected first, because getDocument searches the documents currently
		// loaded in the middle column.
		if (document == null) {
			document = documentsPanel.createNewDocument(folderId, assetId, protocol);
		}
		
		// Insert and select the note
		notesPanel.addNewNote(document, noteId);
		
		// Exec JavaScript : Note should be inserted on the Article View
		if (protocol.equals("article")) {
			// The note marker is inserted into the live page first, then the page HTML is read
			// back so the saved copy contains it.
			BrowserPanel browser  = ContentPanel.getInstance().getCurrentBrowserPanel();
			browser.executeScriptWithReturn("insertNote('" + noteId + "')");
			
			String src = ArticleBrowserPanel.getInstance().getEuBrowser().getMainBrowser().getContent();
			if (protocol.equals("article")) {
				// The header markers and the search-highlight spans are rewritten before saving,
				// so the stored HTML differs from the live page in those places.
				src = src.replace("<!--HEADER", "<!--HEADER-->").replace("!HEADER-->", "<!--!HEADER-->");
				src = src.replace("<span class=\"eu-querybold-term eu-selection\">", "<span>");
			}
			dao.updateDocHtml(assetId, src);
		} // Note should be inserted on the Article Popup
		else if (protocol.equals("showarticlepopup") || protocol.equals("articlepopup")) {
			// Both popup protocols use the same dialog browser; any other protocol gets no marker
			// and no stored HTML.
			ArticlePopupDialog.getBrowser().executeScript("insertNote('" + noteId + "')");

			String src = ArticlePopupDialog.getBrowser().getMainBrowser().getContent();
			src = src.replace("<!--HEADER", "<!--HEADER-->").replace("!HEADER-->", "<!--!HEADER-->");
			src = src.replace("<span class=\"eu-querybold-term eu-selection\">", "<span>");
			dao.updateDocHtml(assetId, src);
		}

		// Select the document
		documentsPanel.selectDocumentById(document.getId());		
		
		// Select the note
		notesPanel.selectNoteById(noteId);		
	}

	// Initialize the data of the 3 panels
	private void initData() {
		// At start-up only folders are loaded; the other two columns stay empty until a folder is
		// selected.
		foldersPanel.loadFolders();
		documentsPanel.clearAll();
		notesPanel.clearAll();
	}
	
	@Override
	public void setVisible(boolean show) {
		super.setVisible(show);
		// Bring-to-front runs on hide as well as show, and always targets the static instance.
		Lib.bringToFront(_this);
	}
}
