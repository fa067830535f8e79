/*
 * Shows the documents stored in one folder as a hover-highlighted table, with a display button and
 * a delete button below it, inside a fixed 272 by 452 desktop pane. loadAssets reads rows from the
 * DAO, rebuilds the list, disables both buttons and swaps the content area between the table and
 * an empty-folder message. Selecting a row re-enables the buttons and passes the entity to the
 * IPanelSelectItem listener. The display button routes the selected document to a browser panel
 * according to its type. The delete button opens a confirmation in a FolderActionPopup on the
 * modal layer, and its yes button removes the document's notes, then the document, then reloads
 * the same folder.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.folder;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.DocumentEntity;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.IPanelSelectItem;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.NoButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.YesButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.folders.FolderDeleteDocumentButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.folders.FolderSeeDocumentButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.TableHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLayeredPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class DocumentsPanel extends JDesktopPane {
	
	private MyDocumentsDAO dao;
	/**
	 * Holds either the table or the empty-folder message; loadAssets empties it and adds exactly
	 * one of the two.
	 */
	private EuPanel contentHolder = new EuPanel();
	private EuHtmlTable documentsList;
	private EuPanel listTitleHolder;
	private FolderSeeDocumentButton displayBtn;
	private FolderDeleteDocumentButton deleteBtn;
	/**
	 * Built once and reused as the popup's content each time delete is pressed.
	 */
	private DeleteDocumentConfirmation deleteDocumentConfirmation = new DeleteDocumentConfirmation();
	private IPanelSelectItem selectionListener;
	private FolderActionPopup folderActionPopup = new FolderActionPopup();
	
	/**
	 * Last folder passed to loadAssets, kept so that loadAssets(null) reloads the same folder
	 * after a deletion.
	 */
	private String folderId;
	
	/**
	 * Each constant's name is the button's action command, and ButtonsAction turns it back into
	 * the constant with valueOf.
	 */
	private enum ACTION {
		DISPLAY, DELETE
	}
	
	public DocumentsPanel(MyDocumentsDAO dao, IPanelSelectItem listener) {
		setBackground(Color.WHITE);
		setOpaque(true);
		this.selectionListener = listener;
		this.dao   = dao;
		// 452 is the 412-pixel list area plus the 40-pixel button row laid out in contentFrame
		// below.
		LayoutUtilities.setFixedSize(this, 272, 452);
		
		/************************* Buttons ********************************/
		EuPanel pButtons = new EuPanel();
		pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
		pButtons.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(11320260)));
		
		ButtonsAction actionsListener = new ButtonsAction();
		// Each button is 136 wide, so the two together fill the 272-pixel width.
		displayBtn    = new FolderSeeDocumentButton(ACTION.DISPLAY.toString(), actionsListener);
		LayoutUtilities.setFixedSize(displayBtn, 136, 39);
		displayBtn.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(11320260)));
		
		deleteBtn    = new FolderDeleteDocumentButton(ACTION.DELETE.toString(), actionsListener);
		LayoutUtilities.setFixedSize(deleteBtn, 136, 39);
		
		pButtons.add(displayBtn);
		pButtons.add(deleteBtn);
		
		/*********************** Empty List Msg ***************************/
		listTitleHolder = new EuPanel();
		listTitleHolder.setLayout(new BoxLayout(listTitleHolder, BoxLayout.Y_AXIS));
		LayoutUtilities.setFixedSize(listTitleHolder, 272, 412);
		
		EuLabel listTitle = new EuLabel();
		listTitle.setText(AppConstants.getValue("personalFolders.noDocuments"));
		listTitle.setForeground(new Color(0x5D6569));
		listTitle.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 13));
		listTitle.setHorizontalTextPosition(SwingConstants.CENTER);
		listTitle.setVerticalTextPosition(SwingConstants.CENTER);
		listTitle.setAlignmentX(Component.CENTER_ALIGNMENT);
		listTitleHolder.add(listTitle);
		
		/*********************** Assets List ***************************/
		AssetListCellRenderer assetListCellRenderer = new AssetListCellRenderer();
		// The renderer returns a single mouse handler, so the same hover tracker is registered for
		// clicks and motion and is later read when painting.
		documentsList = new EuHtmlTable(assetListCellRenderer);
		documentsList.getTable().addMouseListener(assetListCellRenderer.getHandler(documentsList.getTable()));
		documentsList.getTable().addMouseMotionListener(assetListCellRenderer.getHandler(documentsList.getTable()));
		
		LayoutUtilities.setFixedSize(documentsList, 272, 412);
		documentsList.setPadding(0, 5, 0, 5);
		
		// Both buttons stay enabled from the first selection until loadAssets or clearAll disables
		// them again.
		documentsList.addSelectionListener(new IEuListListener(){

			@Override
			public void onSelectionChanged(Object selection) {
				EuListEntity entity = (EuListEntity)selection;
				displayBtn.setEnabled(true);
				deleteBtn.setEnabled(true);
				selectionListener.selectedItem(entity);
			}
			
		});
		
		EuPanel contentFrame = new EuPanel();
		contentFrame.setBounds(0, 0, 272, 452);
		contentFrame.setLayout(new TableLayout(new double[][] {{TableLayout.FILL}, {412, 40}}));
		contentFrame.add(contentHolder, new TableLayoutConstraints(0, 0));
		contentFrame.add(pButtons, new TableLayoutConstraints(0, 1));
		contentFrame.setVisible(true);
		
		this.add(contentFrame);
		// The popup sits on the modal layer so it is drawn over contentFrame; contentFrame is at
		// 0,0, so positions inside contentFrame match positions in this pane.
		this.add(folderActionPopup, JLayeredPane.MODAL_LAYER, -1);
	}
	
	/**
	 * Paints each row as an HTML label with a type icon, plus an arrow column that appears only on
	 * the selected row; colours change for selected, hovered and plain rows.
	 */
	class AssetListCellRenderer extends EuPanel implements TableCellRenderer {
		private boolean controlHeight = true;
		private TableHoverMouseHandler handler;
		private ImageIcon selectedIcon;
		protected EuEditorPane editorPane;
		private EuPanel iconHolder;
		
		public AssetListCellRenderer() {
			super();
			this.editorPane = new EuEditorPane();
			
			editorPane.setOpaque(true);
			editorPane.setBackground(new Color(0, true));
			editorPane.setEditable(false);
			editorPane.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));
			editorPane.setForeground(new Color(0x5D6569));
			editorPane.setIconGap(0, 1);
			editorPane.setTextGap(0, 3, 0, 0);
			
			// Columns are the text, an 8-pixel arrow column and a 4-pixel gap.
			setLayout(new TableLayout(new double[][] {{TableLayout.FILL, 8, 4}, {TableLayout.FILL}}));
			
			add(editorPane, new TableLayoutConstraints(0, 0));
			
			selectedIcon = EuImage.getImage("shared/right-arrow.png");
			iconHolder = new EuPanel(selectedIcon, new Point(0, 0));
			LayoutUtilities.setFixedHeight(iconHolder, selectedIcon.getIconHeight()+2);
			iconHolder.setVisible(false);
			add(iconHolder, new TableLayoutConstraints(1, 0));
			
			setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			table.setOpaque(false);
			
			prepareRendered(table, value, isSelected, column, row);
			
	        String content = initContent(getCellText(value));
	        editorPane.setHTML(content);
	        editorPane.setBorder(getExtraBorder(value));
	        
	        getRendered(table, row);
			
			return this;
		}
		
		/**
		 * A hovered row that is not selected gets its own background and is passed as selected to
		 * getCellIcon, so it shows the selected-style icon without the arrow.
		 */
		protected void prepareRendered(JTable table, Object value, boolean isSelected, int column, int row) {
			if (isSelected) {
				iconHolder.setVisible(true);
				setOpaque(true);
				setBackground(new Color(0x5EACE0));
				editorPane.setForeground(new Color(0xFFFFFF));
			} else {
				iconHolder.setVisible(false);
				// for hovering
				if (row == getHandler(table).getHoverIndex()) {
					isSelected = true;
					setOpaque(true);
					setBackground(new Color(0xACBBC4));
					editorPane.setForeground(new Color(0xFFFFFF));
				} else {
					setOpaque(false);
					editorPane.setForeground(new Color(0x5D6569));
				}
			}
			
			editorPane.setIcon(getCellIcon(value, isSelected));
			
			// The editor is given the column's width and a 22-pixel height, and its text is
			// cleared before the new HTML goes in.
			int columnWidth = table.getColumnModel().getColumn(column).getWidth();
			Rectangle bounds = getBounds(); 
			bounds.width = columnWidth;
			bounds.height = 22;
			editorPane.setBounds(bounds);
			editorPane.setText("");
		}
		
		/**
		 * Wraps the title in a span with an 11px size and a 22px height, independent of the
		 * editor's 13-point font. Bold follows the editor font, and the colour is the foreground
		 * that prepareRendered has just set; for example, white becomes "#FFFFFF".
		 */
		protected String initContent(String value) {
			final int CELL_HEIGHT = 22;
			final int CELL_FONT_SIZE = 11;
			
			Font font = editorPane.getFont();
			
	        StringBuffer style = new StringBuffer("<span style=\"");
	        style.append("display:inline-block; height:"+CELL_HEIGHT+"px;");
	        style.append("font-family:");
	        style.append("Ubuntu");
	        style.append(";");
	        style.append("font-size:");
	        style.append(CELL_FONT_SIZE);
	        style.append("px;");
	        style.append("font-weight:");
	        style.append((font.isBold() ? "bold;" : "normal;"));
	        Color color = editorPane.getForeground();
	        style.append("color: ");
	        style.append(String.format("#%02X%02X%02X;",
	                color.getRed(), color.getGreen(), color.getBlue()));
	        style.append(" \">");
	        style.append(value);
	        style.append("</span>");
	        
			return style.toString();
		}
		
		/**
		 * Row heights are whole multiples of 22. A preferred height of 15 gives delta 0 and
		 * becomes 22; a height of 30 gives delta 1 and becomes 44; a height of exactly 22 leaves
		 * the row as it is.
		 */
		private void getRendered(JTable table, int row) {
			// Calculate the new preferred height
			int requiredRowHeight = editorPane.getPreferredSize().height;
			table.getRowHeight(row);
				
			if (requiredRowHeight != 22)
			{
					int delta = requiredRowHeight / 22;
					if (delta == 0)
					{
							requiredRowHeight = 22;
					}
					else
					{
							requiredRowHeight = 22 + (delta * 22);
					}
					// Adjust the row height
					table.setRowHeight(row, requiredRowHeight);
			}
		}
		
		@Override
		public Color getForeground() {
			return super.getForeground();
		}
		
		protected Border getExtraBorder(Object value) {
			// You can add additional border information here for specific cells
			return editorPane.getBorder();
		}


		/**
		 * Created lazily on the first call and bound to the table passed at that time; later calls
		 * return the same instance whatever table they pass.
		 */
		public TableHoverMouseHandler getHandler(JTable table) {
			if (handler == null) {
				handler = new TableHoverMouseHandler(table);
			}
			
			return handler;
		}
		
		/**
		 * Only the type "media" gets the photo icons; every other type, including almanac and
		 * tfcp, gets the article icons.
		 */
		protected ImageIcon getCellIcon(Object value, boolean isSelected) {
			String assetType = ((DocumentEntity)value).getType();
			ImageIcon icon = null;
			if (isSelected) {
				icon = ((assetType.equals("media"))?DocTypes.getTypeSelectedIcon("PHOTO"):DocTypes.getTypeSelectedIcon("ARTICLE")); 
			} else {
				icon = ((assetType.equals("media"))?DocTypes.getTypeIcon("PHOTO"):DocTypes.getTypeIcon("ARTICLE"));
			}
			
			return icon;
		}
		
		protected String getCellText(Object value) {
			EuListEntity entity = (EuListEntity)value;
			return entity.getTitle();
		}
	}
	
	class ButtonsAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent ex) {
			ACTION action = ACTION.valueOf(ex.getActionCommand());
			
			DocumentEntity document = (DocumentEntity) documentsList.getSelectedValue();
			
			switch (action) {
			
			case DISPLAY:
				String assetType = document.getType();
						
				
				// When the document's id matches the article already shown and the article card is
				// visible, the frame is only brought to the front instead of reloading the same
				// article.
				if (assetType.equals("article") || assetType.equals("articlepopup")) {
					if (document.getId().equalsIgnoreCase(ArticleBrowserPanel.getInstance().getNREF()) && ContentPanel.getInstance().getCurrentCard() == ContentPanel.BROWSER.ARTICLE) {
						ApplicationFrame.getInstance().toFront();
					} else {
						String url = "/showarticlepopup/"+AbstractControlPanel.CARD_NOCHANGE+"/?nref="+document.nref;
						ArticleBrowserPanel.loadArticleUrl(url);
					}
					
				} else if(assetType.equals("media")) {
					String url = "/showmediapopup/"+AbstractControlPanel.CARD_NOCHANGE+"/?mediaId="+document.nref;
					ArticleBrowserPanel.loadArticleUrl(url);
					
				} else if(assetType.equals("almanac")) {
					String url = "/almanac/"+AbstractControlPanel.CARD_BLANK+"/?id="+document.nref;
					MainBrowserPanel.loadDocument(url);
					
				} else if(assetType.equals("tfcp")) {
					String url = "/tfcp/"+AbstractControlPanel.CARD_BLANK+"/?nref="+document.nref;
					MainBrowserPanel.loadDocument(url);
				}
				break;
			
			case DELETE:
				// Hides the popup before swapping its content, then shows it again anchored above
				// the pressed button.
				folderActionPopup.setVisible(false);
				folderActionPopup.setContentPane(deleteDocumentConfirmation);
				folderActionPopup.showPopup((JButton) ex.getSource());
				break;	
			
			default:
				break;	
			}
			
		}
	}
	
	class DeleteDocumentConfirmation extends EuPanel {
		private JTextPane confirmLabel = new JTextPane();
		public DeleteDocumentConfirmation() {
			super();
			
			setBorder(null);
			LayoutUtilities.setFixedSize(this, 254, 77);
			
			// A single 254-wide column holds the message row, a 5-pixel gap and the button row.
			setLayout(new TableLayout(new double[][] {{254}, {TableLayout.PREFERRED, 5, TableLayout.PREFERRED}}));
			EuPanel pButtons = new EuPanel();
			pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
			
			YesButton okBtn = new YesButton();
			LayoutUtilities.setFixedSize(okBtn, 126, 32);
			okBtn.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					// Notes are looked up by the document's id and removed through NotesPanel
					// before the document row is deleted, because that id is needed for the
					// lookup.
					DocumentEntity document = (DocumentEntity) documentsList.getSelectedValue();
					
					List<Map<String, Object>> notes = dao.getNotes(document.getId());
					for (Map<String, Object> note: notes) {
						NotesPanel.deleteNoteFromArticle(dao, document.nref, note.get("user_note_id").toString());
					}
					
					dao.deleteDocument(document.getId());
					// Reloads the stored folder, which also clears the selection and disables the
					// buttons, and then tells the listener that nothing is selected.
					loadAssets(null);
					selectionListener.selectedItem(null);
					folderActionPopup.setVisible(false);
				}
				
			});
			
			NoButton cancelBtn = new NoButton();
			LayoutUtilities.setFixedSize(cancelBtn, 126, 32);
			cancelBtn.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					folderActionPopup.setVisible(false);
				}
				
			});
			
			pButtons.add(okBtn);
			// The one-pixel strut separates the two 126-wide buttons, so the row is 253 pixels in
			// a 254-wide panel.
			pButtons.add(Box.createHorizontalStrut(1));
			pButtons.add(cancelBtn);
			
			confirmLabel.setOpaque(false);
			confirmLabel.setEditable(false);
			
			LayoutUtilities.setFixedSize(confirmLabel, 254, 40);
			StyledDocument doc = confirmLabel.getStyledDocument();
			SimpleAttributeSet center = new SimpleAttributeSet();
			StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
			// The paragraph attributes are applied to the whole document, so the centring still
			// applies when setText replaces the text.
			doc.setParagraphAttributes(0, doc.getLength(), center, false);
			
			confirmLabel.setText(AppConstants.getValue("personalFolders.deleteDocument"));
			confirmLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 14));
			confirmLabel.setForeground(new Color(0xFFFFFF));
			
			add(confirmLabel, new TableLayoutConstraints(0, 0));
			add(pButtons, new TableLayoutConstraints(0, 2));
		}
	}
	
	/**
	 * Matches on the document's nref, not its id; returns null for a null key or when no row
	 * matches.
	 */
	public DocumentEntity getDocument(String assetId) {
		if (assetId == null) {
			return null;
		}
		
		for (int i = 0; i < documentsList.getRowCount(); i++) {
			DocumentEntity document = (DocumentEntity) (documentsList.getItem(i));
			if (document.nref.equals(assetId)) {
				return document;
			}
		}
		
		return null;
	}

	/**
	 * The title comes from the protocol handler for the asset. After the insert, the folder list
	 * is reloaded, and the entity returned is built from the values at hand rather than read back
	 * from the list.
	 */
	public DocumentEntity createNewDocument(String folderId, String assetId, String protocol) {
		String documentTitle = Protocols.get(protocol).getTitle(assetId);
		String newDocumentId = dao.addDocument(folderId, documentTitle, assetId, protocol);
		loadAssets(folderId);
		
		return new DocumentEntity(newDocumentId, protocol, documentTitle, assetId);
	}
	
	/**
	 * Matches on id; only the first match is selected, and nothing happens when no row has that
	 * id.
	 */
	public void selectDocumentById(String documentId) {
		for (int i = 0; i < documentsList.getRowCount(); i++) {
			if (((DocumentEntity) documentsList.getItem(i)).getId().equals(documentId)) {
				documentsList.setSelectedIndex(i, true);
				break;
			}
		}
	}
	
	/**
	 * A null folderId reuses the stored one. Each row map must carry id, type, title and nref,
	 * since each value is converted with toString.
	 */
	public void loadAssets(String folderId) {
		if (folderId != null) {
			this.folderId = folderId;
		}
		
		// Load documents
		List<Map<String, Object>> assets = dao.getDocuments(this.folderId);
		
		Vector<DocumentEntity> documentEntities = new Vector<DocumentEntity>();
		for (Map<String, Object> asset : assets) {
			String id    = asset.get("id").toString();
			String type  = asset.get("type").toString();
			String title = asset.get("title").toString();
			String nref  = asset.get("nref").toString();
			
			DocumentEntity document = new DocumentEntity(id, type, title, nref);
			documentEntities.add(document);
		}
		
		// Setting new data resets the selection, so both buttons are disabled until the user picks
		// a row again.
		documentsList.setListData(documentEntities);
		displayBtn.setEnabled(false);
		deleteBtn.setEnabled(false);
		
		contentHolder.removeAll();
		if (documentEntities.isEmpty()) {
			contentHolder.add(listTitleHolder);
			listTitleHolder.setVisible(true);
			documentsList.setVisible(false);
		} else {
			contentHolder.add(documentsList);
			listTitleHolder.setVisible(false);
			documentsList.setVisible(true);
		}
		
		// Revalidated because contentHolder's child was just replaced.
		this.revalidate();
		
	}
	
	/**
	 * Leaves contentHolder empty, without the empty-folder message, until the next loadAssets
	 * call.
	 */
	public void clearAll() {
		documentsList.clearData();
		displayBtn.setEnabled(false);
		deleteBtn.setEnabled(false);
		contentHolder.removeAll();
	}
}
