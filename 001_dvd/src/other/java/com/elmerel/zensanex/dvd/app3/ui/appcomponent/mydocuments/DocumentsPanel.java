/*
 * Shows the documents of one folder in a fixed 220 by 370 column, with Display and Delete buttons
 * above a rounded list. loadAssets turns the DAO rows for a folder into DocumentEntity objects,
 * fills the list, disables both buttons and picks a title icon for a full or an empty folder.
 * Selecting a row enables the buttons and passes the entity to the IPanelSelectItem listener.
 * Display opens the asset by its nref according to its type. Delete removes the document's notes
 * and then the document, and reloads the folder remembered in folderId.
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
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuRoundedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuConfirmDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

// liste des documents d'un dossier
class DocumentsPanel extends JPanel {
	private MyDocumentsDAO dao;
	private Frame parent;
	private EuButton displayBtn;
	private EuButton deleteBtn;
	private EuHtmlTable documentsList;
	private JLabel listTitle;
	private IPanelSelectItem selectionListener;
	/**
	 * Last non-null folder id given to loadAssets; loadAssets(null), used after a deletion,
	 * reloads this folder.
	 */
	private String folderId;

	public DocumentsPanel(Frame parent, MyDocumentsDAO dao,
			IPanelSelectItem listener) {
		this.selectionListener = listener;
		this.dao = dao;
		this.parent = parent;
		setOpaque(false);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		LayoutUtilities.setFixedSize(this, 220, 370);

		EuPanel pButtons = new EuPanel();
		pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
		pButtons.setAlignmentX(JPanel.CENTER_ALIGNMENT);

		// One listener serves both buttons; each button's action command is its ACTION name, which
		// ButtonsAction turns back into the enum with valueOf.
		ButtonsAction action = new ButtonsAction();
		displayBtn = new EuButton("mydocuments/display-document.png",
				ACTION.DISPLAY.toString(), null, action);
		deleteBtn = new EuButton("mydocuments/delete-document.png",
				ACTION.DELETE.toString(), null, action);
		pButtons.add(displayBtn);
		pButtons.add(Box.createHorizontalStrut(1));
		pButtons.add(deleteBtn);

		EuRoundedPanel pList = new EuRoundedPanel();
		pList.setPanelLayout(new BoxLayout(pList.getContainer(),
				BoxLayout.Y_AXIS));

		listTitle = new JLabel();
		listTitle.setAlignmentX(JLabel.LEFT_ALIGNMENT);

		documentsList = new EuHtmlTable(new AssetListCellRenderer());
		documentsList.setAlignmentX(JLabel.LEFT_ALIGNMENT);

		documentsList.setBorder(null);
		documentsList.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				EuListEntity r = (EuListEntity) selection;
				// The buttons stay disabled until a row is picked, and loadAssets and clearAll
				// turn them off again, so the button handlers work on a selected row.
				displayBtn.setEnabled(true);
				deleteBtn.setEnabled(true);
				selectionListener.selectedItem(r);
				return;
			}
		});

		pList.add(Box.createVerticalStrut(4));
		pList.add(listTitle);
		pList.add(Box.createVerticalStrut(4));
		pList.add(documentsList);

		add(pButtons);
		add(Box.createVerticalStrut(6));
		add(pList);
	}

	class AssetListCellRenderer extends SearchResultHtmlCellRenderer {
		protected String initContent(String value, boolean isSelected) {
			setForeground(isSelected ? Constants.COLOR_EU_SELECTED_LIST_ITEM
					: Color.black);

			return super.initContent(value, isSelected);
		}

		@Override
		protected ImageIcon getCellIcon(Object o) {
			String assetType = ((DocumentEntity) o).getType();

			// Only the "media" type gets the PHOTO icon; every other type, articlepopup included,
			// gets the ARTICLE icon.
			return (assetType.equals("media")) ? DocTypes.getTypeIcon("PHOTO")
					: (assetType.equals("articlepopup")) ? DocTypes
							.getTypeIcon("ARTICLE") : DocTypes
							.getTypeIcon("ARTICLE");
		}

		@Override
		protected Color getCellBackground(Object o) {
			String assetType = ((DocumentEntity) o).getType();

			return (assetType.equals("media")) ? Constants.COLOR_MEDIA_BACKGROUND
					: Color.white;
		}
	}

	class ButtonsAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			ACTION action = ACTION.valueOf(e.getActionCommand());
			DocumentEntity r = (DocumentEntity) documentsList
					.getSelectedValue();
			switch (action) {
			case DISPLAY:
				// Types are matched exactly, and a type outside article, articlepopup, media,
				// almanac and tfcp does nothing; for example a media row with nref M12 loads
				// "/showmediapopup/" + CARD_NOCHANGE + "/?mediaId=M12".
				String assetType = r.getType();

				if (assetType.equals("article")
						|| assetType.equals("articlepopup")) {
					// r.getId() is compared case-insensitively with the article browser's NREF and
					// only counts while the article card is current; in any other case the popup
					// URL is built from nref.
					if (r.getId().equalsIgnoreCase(
							ArticleBrowser.getInstance().getNREF())
							&& ContentPanel.getInstance().getCurrentCard() == ContentPanel.BROWSER.ARTICLE)
						// l'article cliqué est déjà affiché
						ApplicationFrame.getInstance().toFront();
					else
						ArticleBrowser.loadArticleUrl("/showarticlepopup/"
								+ AbstractControlPanel.CARD_NOCHANGE + "/?nref="
								+ r.nref);
				} else if (assetType.equals("media")) {
					ArticleBrowser.loadArticleUrl("/showmediapopup/"
							+ AbstractControlPanel.CARD_NOCHANGE + "/?mediaId="
							+ r.nref);
				} else if (assetType.equals("almanac")) {
					MainBrowser.loadDocument("/almanac/"
							+ AbstractControlPanel.CARD_BLANK + "/?id=" + r.nref);
				} else if (assetType.equals("tfcp")) {
					MainBrowser.loadDocument("/tfcp/"
							+ AbstractControlPanel.CARD_BLANK + "/?nref=" + r.nref);
				}

				break;
			case DELETE:
				if (EuConfirmDialog
						.showDialog(
								parent,
								"Êtes-vous sûr de vouloir supprimer ce document du dossier ?",
								EuConfirmDialog.TYPE.YES_NO)) {
					// supprimer les notes rattachées au document
					List<Map<String, Object>> notes = dao.getNotes(r.getId());

					// Notes are listed by the document id but deleted through NotesPanel with the
					// document's nref and each note's user_note_id, all before the document row
					// itself is removed.
					for (Map<String, Object> note : notes)
						NotesPanel.deleteNoteFromArticle(dao, r.nref, note.get("user_note_id").toString());

					dao.deleteDocument(r.getId());
					// Null reloads the remembered folderId, which also disables both buttons; the
					// listener then receives null in place of a document.
					loadAssets(null);
					selectionListener.selectedItem(null);
				}
				break;
			}
		}
	}

	/**
	 * Finds a listed document by its asset key nref, not by its document id, scanning rows in
	 * order; returns null for a null key or when no row matches.
	 */
	public DocumentEntity getDocument(String assetId) {
		if (assetId == null)
			return null;
		for (int i = 0; i < documentsList.getRowCount(); i++) {
			DocumentEntity r = (DocumentEntity) documentsList.getItem(i);

			if (r.nref.equals(assetId))
				return r;
		}

		return null;
	}

	/**
	 * The title comes from the protocol registered for parameter, the document type. Reloading
	 * with folderId also makes it the remembered folder. The returned entity is a separate object
	 * from the listed row; selectDocumentById can select that row by its id.
	 */
	public DocumentEntity createNewDocument(String folderId, String assetId,
			String parameter) {
		String documentTitle = Protocols.get(parameter).getTitle(assetId);
		String newDocumentId = dao.addDocument(folderId, documentTitle,
				assetId, parameter);
		loadAssets(folderId);
		return new DocumentEntity(newDocumentId, parameter, documentTitle,
				assetId);
	}

	/**
	 * Selects the first row whose document id equals documentId; with no match the selection is
	 * left as it was.
	 */
	public void selectDocumentById(String documentId) {
		for (int i = 0; i < documentsList.getRowCount(); i++)
			if (((DocumentEntity) documentsList.getItem(i)).getId().equals(
					documentId)) {
				documentsList.setSelectedIndex(i, true);
				break;
			}
	}

	public void loadAssets(String folderId) {
		if (folderId != null)
			this.folderId = folderId;
		// Every row map must hold id, type, title and nref, since each is read with toString.
		List<Map<String, Object>> l = dao.getDocuments(this.folderId);
		Vector<DocumentEntity> v = new Vector<DocumentEntity>();

		for (Map<String, Object> map : l) {
			String id = map.get("id").toString();
			String type = map.get("type").toString();
			String title = map.get("title").toString();
			String nref = map.get("nref").toString();

			DocumentEntity a = new DocumentEntity(id, type, title, nref);
			v.add(a);
		}

		documentsList.setListData(v);
		// The old selection is gone once the list is replaced, so both buttons wait for a new
		// pick.
		displayBtn.setEnabled(false);
		deleteBtn.setEnabled(false);
		listTitle
				.setIcon(v.size() > 0 ? EuImage
						.getImage("mydocuments/column-documents-this-folder-contains.png")
						: EuImage
								.getImage("mydocuments/column-documents-this-folder-is-empty.png"));
		listTitle.setVisible(true);
	}

	/**
	 * Empties the list and hides its title but keeps folderId, so a later loadAssets(null) reloads
	 * the same folder.
	 */
	public void clearAll() {
		documentsList.clearData();
		listTitle.setVisible(false);
		displayBtn.setEnabled(false);
		deleteBtn.setEnabled(false);
	}

	/**
	 * Constant names double as the buttons' action commands; renaming one changes the command that
	 * ButtonsAction parses.
	 */
	private enum ACTION {
		DISPLAY, DELETE
	}
}
