/*
 * Shows the documents of one folder in a fixed-size column, with a list above Display and Delete
 * buttons, and passes each selection on to an IPanelSelectItem listener. loadAssets reads rows
 * from MyDocumentsDAO for the remembered folder id, wraps them as DocumentEntity items and
 * disables both buttons until a row is selected again. Both buttons share one ButtonsAction
 * listener, which turns the button's action command back into the ACTION enum and acts on the
 * selected document. Display opens the document in the article or main browser according to its
 * type. Delete removes the document's notes, then the document, then reloads the same folder.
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
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

class DocumentsPanel extends JPanel
{
	/**
	 * The constant names double as the buttons' action commands, and ButtonsAction maps a click
	 * back with ACTION.valueOf, so a constant's name is its command string.
	 */
	private enum ACTION
	{
		DISPLAY, DELETE;
	}

	private MyDocumentsDAO dao;

	private Frame parent;

	/* Composants */
	private EuButton displayBtn;
	private EuButton deleteBtn;
	private EuHtmlTable documentsList;

	private JLabel listTitle;

	private IPanelSelectItem selectionListener;

	/**
	 * Folder currently listed; kept so that loadAssets(null) reloads this same folder after a
	 * delete.
	 */
	private String folderId;

	public DocumentsPanel(Frame parent, MyDocumentsDAO dao, IPanelSelectItem listener)
	{
		selectionListener = listener;
		this.dao = dao;
		this.parent = parent;

		// Composants graphiques
		setOpaque(false);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		LayoutUtilities.setFixedSize(this, 222, 390);

		EuPanel pButtons = new EuPanel();
		pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
		pButtons.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		ButtonsAction action = new ButtonsAction();
		// The action command is the enum name, for example "DISPLAY", which ButtonsAction parses
		// back into ACTION.DISPLAY.
		displayBtn = new EuButton("mydocuments/display-document.png", ACTION.DISPLAY.toString(), null, action);
		deleteBtn = new EuButton("mydocuments/delete-document.png", ACTION.DELETE.toString(), null, action);

		pButtons.add(displayBtn);
		pButtons.add(Box.createHorizontalStrut(1));
		pButtons.add(deleteBtn);

		EuRoundedPanel pList = new EuRoundedPanel();
		pList.setPanelLayout(new BoxLayout(pList.getContainer(), BoxLayout.Y_AXIS));

		// documentsList
		listTitle = new JLabel();
		listTitle.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		listTitle.setAlignmentX(Component.LEFT_ALIGNMENT);

		documentsList = new EuHtmlTable(new AssetListCellRenderer());
		documentsList.setAlignmentX(Component.LEFT_ALIGNMENT);
		documentsList.setBorder(null);
		// Any selection enables both buttons; loadAssets and clearAll disable them again, so after
		// each load they wait for a new selection.
		documentsList.addSelectionListener(new IEuListListener()
		{
			public void onSelectionChanged(Object selection)
			{
				EuListEntity r = (EuListEntity) selection;

				displayBtn.setEnabled(true);
				deleteBtn.setEnabled(true);

				// The selected EuListEntity is handed to the listener unchanged.
				selectionListener.selectedItem(r);
			}

		});

		pList.add(listTitle);
		pList.add(Box.createVerticalStrut(4));
		pList.add(documentsList);

		add(pList);
		add(Box.createVerticalStrut(6));
		add(pButtons);
	}

	/* *************************
	 * Helpers & Rendeders
	 **************************/

	class AssetListCellRenderer extends SearchResultHtmlCellRenderer
	{
		@Override
		protected String initContent(String value, boolean isSelected)
		{
			// Selected rows get the list's selected text colour, others black, before the parent
			// builds the HTML content.
			setForeground(isSelected ? Constants.COLOR_EU_SELECTED_LIST_ITEM : Color.black);

			return super.initContent(value, isSelected);
		}

		@Override
		protected ImageIcon getCellIcon(Object o)
		{
			String assetType = ((DocumentEntity) o).getType();

			// Only the "media" type gets the photo icon; every other type, including almanac and
			// tfcp, shows the article icon.
			return assetType.equals("media") ? DocTypes.getTypeIcon("PHOTO") : DocTypes
					.getTypeIcon("ARTICLE");
		}

		@Override
		protected Color getCellBackground(Object o)
		{
			String assetType = ((DocumentEntity) o).getType();

			// Media rows are tinted with the media background; all other types are white.
			return assetType.equals("media") ? Constants.COLOR_MEDIA_BACKGROUND : Color.white;
		}

	}

	class ButtonsAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// valueOf throws IllegalArgumentException for a command that is not an ACTION name;
			// only the two buttons built in the constructor are wired to this listener.
			ACTION action = ACTION.valueOf(e.getActionCommand());
			DocumentEntity r = (DocumentEntity) documentsList.getSelectedValue();

			switch (action)
			{
				case DISPLAY:
				{
					String assetType = r.getType();

					// "article" and "articlepopup" share one path: if the same nref is already
					// shown in the article browser and that card is current, the main frame is
					// brought to front instead of reloading. nref is compared ignoring case.
					if (assetType.equals("article") || assetType.equals("articlepopup"))
					{
						// Si l'article est déjà à l'écran, on affiche
						// l'application
						// devant, sinon, on
						// le recharge
						if (r.nref.equalsIgnoreCase(ArticleBrowser.getInstance().getNREF())
								&& ContentPanel.getInstance().getCurrentCard() == ContentPanel.BROWSER.ARTICLE)
							ApplicationFrame.getInstance().toFront();
						else
							ArticleBrowser.loadArticleUrl("/showarticlepopup/"
									+ AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + r.nref);
					}
					else if (assetType.equals("media"))
						ArticleBrowser.loadArticleUrl("/showmediapopup/"
								+ AbstractControlPanel.CARD_NOCHANGE + "/?mediaId=" + r.nref);
					else if (assetType.equals("almanac"))
						MainBrowser.loadDocument("/almanac/"
								+ AbstractControlPanel.CARD_BLANK + "/?id=" + r.nref);
					else if (assetType.equals("tfcp"))
						MainBrowser.loadDocument("/tfcp/" + AbstractControlPanel.CARD_BLANK
								+ "/?nref=" + r.nref);
					// A type that matches none of the four branches does nothing.
					break;
				}

				case DELETE:
				{
					// Nothing is deleted unless the user confirms the yes/no dialog.
					if (EuConfirmDialog.showDialog(parent, "Êtes-vous sûr de vouloir supprimer ce document du dossier ?",
							EuConfirmDialog.TYPE.YES_NO))
					{
						// On supprime les notes associées au document
						List<Map<String, Object>> notes = dao.getNotes(r.getId());
						// Each note linked to the document is removed through NotesPanel with the
						// document's nref and the note's user_note_id, before the document itself
						// is deleted.
						for (Map<String, Object> note : notes)
							NotesPanel.deleteNoteFromArticle(dao, r.nref, note.get("user_note_id").toString());

						// On supprime le document
						dao.deleteDocument(r.getId());

						// Passing null keeps the stored folderId, so the same folder is reloaded
						// and both buttons are disabled again.
						loadAssets(null);
						// Null tells the listener that nothing is selected any more.
						selectionListener.selectedItem(null);
					}
					break;
				}
			}
		}
	}

	/**
	 * Searches the rows in order by nref, not by document id, and returns the first match; a null
	 * assetId or no match gives null.
	 */
	public DocumentEntity getDocument(String assetId)
	{
		if (assetId == null)
			return null;
		
		for (int i = 0; i < documentsList.getRowCount(); i++)
		{
			DocumentEntity r = (DocumentEntity) documentsList.getItem(i);

			// On cherche le document correspondant à cet asset
			if (r.nref.equals(assetId))
			{
				return r;
			}
		}
		return null;
	}

	/**
	 * Looks up the title through the protocol's handler, stores the document in the DAO, reloads
	 * the list for that folder (which also becomes the remembered folder) and returns an entity
	 * built from the given values; the new row is not selected here.
	 */
	public DocumentEntity createNewDocument(String folderId, String assetId, String protocol)
	{
		String documentTitle = Protocols.get(protocol).getTitle(assetId);

		// On ajoute le document dans le dossier
		String newDocumentId = dao.addDocument(folderId, documentTitle, assetId, protocol);

		// On recharge la liste
		loadAssets(folderId);

		return new DocumentEntity(newDocumentId, protocol, documentTitle, assetId);
	}

	/**
	 * Matches on the document id; the first matching row is selected and no match leaves the
	 * selection as it was.
	 */
	public void selectDocumentById(String documentId)
	{
		for (int i = 0; i < documentsList.getRowCount(); i++)
		{
			if (((DocumentEntity) documentsList.getItem(i)).getId().equals(documentId))
			{
				documentsList.setSelectedIndex(i, true);
				break;
			}
		}
	}

	/**
	 * A null folderId reloads the previously stored folder.
	 */
	public void loadAssets(String folderId)
	{
		if (folderId != null)
			this.folderId = folderId;

		List<Map<String, Object>> l = dao.getDocuments(this.folderId);
		Vector<DocumentEntity> v = new Vector<DocumentEntity>();
		for (Map<String, Object> map : l)
		{
			// Each row must carry id, type, title and nref; a missing key makes toString throw
			// NullPointerException.
			String id = map.get("id").toString();
			String type = map.get("type").toString();
			String title = map.get("title").toString();
			String nref = map.get("nref").toString();

			DocumentEntity a = new DocumentEntity(id, type, title, nref);

			v.add(a);
		}
		// Replaces the whole list content with the freshly built entities.
		documentsList.setListData(v);

		displayBtn.setEnabled(false);
		deleteBtn.setEnabled(false);

		// The header icon depends on whether the folder has any documents.
		listTitle.setIcon(v.size() > 0 ? EuImage.getImage("mydocuments/column-documents-this-folder-contains.png")
				: EuImage.getImage("mydocuments/column-documents-this-folder-is-empty.png"));
		listTitle.setVisible(true);
	}

	/**
	 * Empties the list and hides the header but keeps folderId, so a later loadAssets(null)
	 * reloads the last folder.
	 */
	public void clearAll()
	{
		documentsList.clearData();
		listTitle.setVisible(false);
		displayBtn.setEnabled(false);
		deleteBtn.setEnabled(false);
	}
}
