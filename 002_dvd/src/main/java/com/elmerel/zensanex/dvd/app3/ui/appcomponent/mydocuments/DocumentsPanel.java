/*
 * Shows the documents stored in one folder and lets the user open or delete the selected one.
 * loadAssets reads the rows for the current folder from the DAO and wraps them as DocumentEntity
 * items in the HTML table. It then swaps the content holder between that table and an empty-folder
 * image. Selecting a row enables both buttons and hands the entity to the IPanelSelectItem
 * listener; ButtonsAction then opens the document according to its type, or deletes its notes and
 * then the document itself. The folderId field is shared state: loadAssets(null) reloads whichever
 * folder was last loaded.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuConfirmDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;

class DocumentsPanel extends EuPanel {

	private MyDocumentsDAO dao;
	private java.awt.Frame parent;
	private EuButton displayBtn;
	private EuButton deleteBtn;
	private EuHtmlTable documentsList;
	private EuLabel listTitle;
	private IPanelSelectItem selectionListener;
	/**
	 * Last non-null folder id passed to loadAssets; null until then.
	 */
	private String folderId;

	private enum ACTION {
		DISPLAY, DELETE
	};

	/**
	 * After loadAssets it holds exactly one child: the documents table or the empty-folder label.
	 */
	private EuPanel contentHolder = new EuPanel();

	public DocumentsPanel(java.awt.Frame parent, MyDocumentsDAO dao, IPanelSelectItem listener) {

		this.selectionListener = listener;
		this.dao = dao;
		this.parent = parent;

		this.setOpaque(false);

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		LayoutUtilities.setFixedSize(this, 245, 504);
		this.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

		// Build button panel
		EuPanel pButtons = new EuPanel();
		pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
		pButtons.setAlignmentX(0.5f);
		ButtonsAction action = new ButtonsAction();
		// The enum name is the action command, so ButtonsAction maps a click back to its action
		// with ACTION.valueOf.
		displayBtn = new EuButton("mydocuments/display-document.png", ACTION.DISPLAY.toString(), null, action);
		deleteBtn = new EuButton("mydocuments/delete-document.png", ACTION.DELETE.toString(), null, action);
		pButtons.add(displayBtn);
		pButtons.add(deleteBtn);

		// This is the list title when there are no entries
		listTitle = new EuLabel(EuImage.getImage("mydocuments/column-document-this-folder-is-empty.png"));
		listTitle.setVisible(true);

		// Document list
		documentsList = new EuHtmlTable(new AssetListCellRenderer());
		LayoutUtilities.setFixedSize(documentsList, 235, 450);
		documentsList.setBorder(null);
		documentsList.addSelectionListener(new IEuListListener() {
			@Override
			public void onSelectionChanged(Object selection) {
				EuListEntity entity = (EuListEntity) selection;
				// Enable buttons
				displayBtn.setEnabled(true);
				deleteBtn.setEnabled(true);

				selectionListener.selectedItem(entity);
			}
		});

		// Holder for either the document list or the empty-folder title
		this.add(contentHolder);

		// The glue takes the spare height, so the button row sits at the bottom of the fixed
		// 504-pixel-high panel.
		this.add(Box.createVerticalGlue());

		// And buttons
		this.add(pButtons);

		this.add(Box.createVerticalStrut(2));
	}

	/**
	 * Styles rows by document type: a type of exactly "media" gets the photo icon and the media
	 * background colour, and any other type gets the article icon on white.
	 */
	class AssetListCellRenderer extends SearchResultHtmlCellRenderer {

		// Display styles for different types of documents
		protected ImageIcon getCellIcon(Object item) {
			String assetType = ((DocumentEntity) item).getType();
			return assetType.equals("media") ? DocTypes.getTypeIcon("PHOTO") : DocTypes.getTypeIcon("ARTICLE");
		}

		@Override
		protected Color getCellBackground(Object item) {
			String assetType = ((DocumentEntity) item).getType();
			return assetType.equals("media") ? Constants.COLOR_MEDIA_BACKGROUND : Color.white;
		}
	}

	// Handle buttons action
	class ButtonsAction implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			ACTION action = ACTION.valueOf(e.getActionCommand());
			DocumentEntity doc = (DocumentEntity) documentsList.getSelectedValue();
			switch (action) {
			// Display document
			case DISPLAY:
				String assetType = doc.getType();
				// For articles, the entity id is compared with the NREF open in the article
				// browser; if that article is already the visible article card, the frame is only
				// brought to the front, otherwise the popup URL is loaded with the nref.
				if (assetType.equals("article") || assetType.equals("articlepopup")) {
					if (doc.getId().equalsIgnoreCase(ArticleBrowser.getInstance().getNREF())
							&& ContentPanel.getInstance().getCurrentCard() == ContentPanel.BROWSER.ARTICLE) {
						ApplicationFrame.getInstance().toFront();
					} else {
						ArticleBrowser.loadArticleUrl("/showarticlepopup/"
								+ AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + doc.nref);
					}
				} else if (assetType.equals("media")) {
					ArticleBrowser.loadArticleUrl("/showmediapopup/"
							+ AbstractControlPanel.CARD_NOCHANGE + "/?mediaId=" + doc.nref);
				} else if (assetType.equals("almanac")) {
					// Almanac and tfcp documents open in the main browser with CARD_BLANK rather
					// than in the article browser; any other type does nothing.
					MainBrowser.loadDocument("/almanac/" + AbstractControlPanel.CARD_BLANK + "/?id=" + doc.nref);
				} else if (assetType.equals("tfcp")) {
					MainBrowser.loadDocument("/tfcp/" + AbstractControlPanel.CARD_BLANK + "/?nref=" + doc.nref);
				}
				break;
			// Delete document
			case DELETE:
				if (EuConfirmDialog.showDialog(parent,
						"Êtes-vous sûr de vouloir supprimer ce document du dossier ?",
						EuConfirmDialog.TYPE.YES_NO)) {

					// Delete document's notes
					List<Map<String, Object>> notes = dao.getNotes(doc.getId());
					for (Map<String, Object> note : notes) {
						NotesPanel.deleteNoteFromArticle(dao, doc.nref, note.get("user_note_id").toString());
					}

					dao.deleteDocument(doc.getId());
					// Passing null keeps this.folderId, so the same folder is reloaded; the
					// listener then receives null because no row is selected any more.
					loadAssets(null);
					selectionListener.selectedItem(null);
				}
				break;
			}
		}
	}

	// Retrieve document entity in list if exists
	public DocumentEntity getDocument(String assetId) {
		if (assetId == null) {
			return null;
		}
		for (int i = 0; i < documentsList.getRowCount(); i++) {
			DocumentEntity doc = (DocumentEntity) documentsList.getItem(i);
			if (doc.nref.equals(assetId)) {
				return doc;
			}
		}

		return null;
	}

	// Create a new document for current folder
	public DocumentEntity createNewDocument(String folderId, String assetId, String protocol) {

		// The title comes from the protocol handler for the asset, before anything is written to
		// the DAO.
		String documentTitle = Protocols.get(protocol).getTitle(assetId);

		// Create new document in DB
		String newDocumentId = dao.addDocument(folderId, documentTitle, assetId, protocol);

		// Reload the documents list with this folder
		loadAssets(folderId);

		// Built from the id returned by the DAO, with the protocol as its type; it is a new
		// object, not the row instance the table now holds.
		return new DocumentEntity(newDocumentId, protocol, documentTitle, assetId);

	}

	/**
	 * Matches on document id, selects the first match, and leaves the selection unchanged when no
	 * row matches.
	 */
	public void selectDocumentById(String documentId) {

		for (int i = 0; i < documentsList.getRowCount(); i++) {
			if (((DocumentEntity) documentsList.getItem(i)).getId().equals(documentId)) {
				documentsList.setSelectedIndex(i, true);
				break;
			}
		}
	}

	// Load assets for selected folder
	public void loadAssets(String folderId) {

		// Keep track of current folder ID
		if (folderId != null) {
			this.folderId = folderId;
		}

		// If no folder has ever been loaded, this.folderId is still null here and null goes to the
		// DAO.
		List<Map<String, Object>> rows = dao.getDocuments(this.folderId);
		Vector<DocumentEntity> entities = new Vector<DocumentEntity>();
		for (Map<String, Object> map : rows) {
			// Each row must carry the id, type, title and nref columns; every value is turned into
			// a string with toString.
			String id = map.get("id").toString();
			String type = map.get("type").toString();
			String title = map.get("title").toString();
			String nref = map.get("nref").toString();
			DocumentEntity doc = new DocumentEntity(id, type, title, nref);
			entities.add(doc);
		}
		documentsList.setListData(entities);

		// Disable buttons
		displayBtn.setEnabled(false);
		deleteBtn.setEnabled(false);

		// Select right component in the content holder
		contentHolder.removeAll();
		if (entities.isEmpty()) {
			contentHolder.add(listTitle);
		} else {
			contentHolder.add(documentsList);
		}
		// Revalidate so the layout picks up the swapped child.
		this.revalidate();
	}

	/**
	 * Empties the table and the holder without revalidating and without touching folderId, so a
	 * later loadAssets(null) reloads the last folder.
	 */
	public void clearAll() {

		// Clear list and disable buttons
		documentsList.clearData();
		displayBtn.setEnabled(false);
		deleteBtn.setEnabled(false);
		contentHolder.removeAll();
	}
}
