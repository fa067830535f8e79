/*
 * Drives a media browsing panel with two card views: a fixed list of top-level sections, and a
 * sub-view holding an ancestor tree above the child list of the current node. Picking a section
 * asks MainBrowser to load a media-browse URL carrying that section's id. init(nodeId) switches to
 * the sub-view, building the tree by walking parent links through the DAO and filling the list
 * from it, or goes back to the section list when the id is null. Selecting a tree node or a list
 * row calls init again with that node's id. Building the tree also hands a breadcrumb to the
 * content provider and loads the thumbnail browser for the deepest node.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediabrowse;

import com.elmerel.zensanex.dao.MediaBrowseDAO;
import com.elmerel.zensanex.dvd.app3.controller.thumbnailbrowse.ThumbnailBrowseContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList.EuTreeList;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList.EuTreeListCellContent;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel.IMultilineListPanelListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListDefaultCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class MediaBrowseControlPanel extends AbstractControlPanel implements
		IEuListListener {

	private static final long serialVersionUID = -2718953478492543612L;

	private MediaBrowseDAO dao;
	private EuTreeList _tree;
	private EuHtmlTable _list;
	private EuListPanel _mediaList;
	private TitleHeader _titleHeader;

	private EuPanel _panelHomeMediaList;
	private EuPanel _panelSubMediaList;
	private EuPanel _panelSubMedias;
	private EuPanel _panelCards;
	private CardLayout _cardLayout;

	private ThumbnailBrowseContentProvider _contentProvider;
	/**
	 * Top-level sections for the home card, filled once by initData.
	 */
	private Vector<EuListEntity> mediaList = new Vector<EuListEntity>();

	/**
	 * These names are used both when adding the cards and in showPane, so they must stay
	 * identical.
	 */
	private final String MAIN_MEDIA_PANE = "MAIN_MEDIA_PANE";
	private final String SUB_MEDIA_PANE = "SUB_MEDIA_PANE";

	
	public MediaBrowseControlPanel(MediaBrowseDAO dao, ThumbnailBrowseContentProvider contentProvider) {
		super();
		this.dao = dao;
		this._contentProvider = contentProvider;
		// initData must come first because initGUI passes mediaList to the home list.
		initData();
		initGUI();
	}

	/**
	 * Initialization of media list 
	 */
	private void initData() {
		String[] mediaSectionList = new String[] { 
				"arts,mediatheque-ARTS-1",
				"musiques,mediatheque-MUSIQUES-1450",
				"littÉratures,mediatheque-LITTERATURES-1694",
				"philosophie,mediatheque-PHILOSOPHIE-2196",
				"religions,mediatheque-RELIGIONS-2518",
				"sciences humaines et sociales,mediatheque-SCIENCES_HUMAINES-3128", 
				"sports et loisirs,mediatheque-SPORTS-3795",
				"droit et institutions,mediatheque-DROIT-4044",
				"Économie et gestion,mediatheque-ECO-4306",
				"gÉographie,mediatheque-GEO-4689",
				"histoire,mediatheque-HISTOIRE-4690",
				"sciences : gÉnÉralitÉs,mediatheque-SCIENCES_ASPECTS_GENERAUX-4797",
				"histoire des sciences,mediatheque-SCIENCES_HISTOIRE_DES-4837",
				"mathÉmatiques,mediatheque-MATHEMATIQUES-5140",
				"physique,mediatheque-PHYSIQUE-5308",
				"chimie,mediatheque-CHIMIE-5457",
				"astronomie et astrophysique,mediatheque-ASTRONOMIE-5760",
				"sciences de la Terre,mediatheque-SCIENCES_DE_LA_TERRE-6081",
				"sciences de la vie,mediatheque-SCIENCES_DE_LA_VIE-6143",
				"environnement,mediatheque-ENVIRONNEMENT-6346",
				"mÉdecine,mediatheque-MEDECINE-7452",
				"techniques,mediatheque-TECHNIQUES-7939"
				};
		// Each entry is "label,id": the part after the comma becomes the entity id sent as nodeId,
		// and the upper-cased label is the shown text. The type is left empty. For example,
		// "physique,mediatheque-PHYSIQUE-5308" gives id "mediatheque-PHYSIQUE-5308" and text
		// "PHYSIQUE".
		for (String sections : mediaSectionList) {
			EuListEntity entity = new EuListEntity(sections.split(",")[1], "",sections.split(",")[0].toUpperCase());
			mediaList.add(entity);
		}
	}
	
	private void initGUI() {
		EuPanel container = new EuPanel(new BorderLayout());
		_cardLayout = new CardLayout();
		_panelCards = new EuPanel(_cardLayout);
		_panelHomeMediaList = new EuPanel(new BorderLayout());
		_panelSubMediaList = new EuPanel();
		// The rows are the tree at 30% of the height, a 15-pixel separator, the child list at 70%,
		// then a 5-pixel bottom gap.
		_panelSubMediaList.setLayout(new TableLayout(new double[][] {
				{ TableLayout.FILL }, 
				{ 0.3, 15, 0.7, 5  } }));

		_tree = new EuTreeList(false);
		_tree.addListener(new IMultilineListPanelListener() {
			@Override
			public void onSelectionChanged(Object selection) {
				// Tree rows are always MbTreeEntity objects built by initTree, so the cast holds.
				// Clicking an ancestor rebuilds the tree up to that ancestor.
				MbTreeEntity t = (MbTreeEntity)selection;
				init(t.id);
			}
		});
		// The rows are the 65-pixel command panel, a 10-pixel gap, then the tree and list panel
		// filling the rest.
		_panelSubMedias = new EuPanel(new TableLayout(new double[][] {
				{ TableLayout.FILL }, 
				{ 65, 10, TableLayout.FILL } }));
		_list = new EuHtmlTable(new SearchResultHtmlCellRenderer(), true);
		// Row clicks reach this class's onSelectionChanged, which drills into the clicked row.
		_list.addSelectionListener(this);
		_panelSubMediaList.add(_tree, new TableLayoutConstraints(0, 0));
		_panelSubMediaList.add(new EuPanel(EuImage.getImage("eucomponent/list-separation.png")),	new TableLayoutConstraints(0, 1, 0, 1, 1, 1));
		_panelSubMediaList.add(_list, new TableLayoutConstraints(0, 2));
		_panelSubMediaList.setBorder(new EuGraphicBorder("eucomponent/rc-gray","eucomponent/list"));
		_panelSubMedias.add(getAllCategoryCommandPanel(), new TableLayoutConstraints(0, 0));
		_panelSubMedias.add(_panelSubMediaList, new TableLayoutConstraints(0, 2));
		// Start main screen
		_mediaList = new EuListPanel(false,false);
		_mediaList.setCellRenderer(new ResultListDefaultCellRenderer());		
		_mediaList.setListData(mediaList);
		_mediaList.addSelectionListener(new IEuListListener() {
			// First level (main media list)
			@Override
			public void onSelectionChanged(Object selection) {
				EuListEntity r = (EuListEntity) selection;
				// The section is not opened here directly; its id travels to the browser as the
				// nodeId query parameter.
				MainBrowser.getInstance().loadUrl("/mediabrowse/" + CARD_MEDIA_BROWSE + "/?nodeId=" + r.getId());
			}
		});

		_panelHomeMediaList.add(new EuPanel(EuImage.getImage("mediabrowse/header.png")), "First");
		_panelHomeMediaList.add(_mediaList, "Center");
		_panelHomeMediaList.setBorder(new EuGraphicBorder("eucomponent/rc-gray", "eucomponent/list"));
		_panelCards.add(MAIN_MEDIA_PANE, _panelHomeMediaList);
		_panelCards.add(SUB_MEDIA_PANE, _panelSubMedias);
		container.add(_panelCards, "Center");
		add(container);
	}
	
	public EuPanel getAllCategoryCommandPanel() {
		EuPanel allCategoryPanel = new EuPanel(new TableLayout(new double[][] { 
				{ TableLayout.FILL, 5 },
				{ 41, 18,	6 } }));
		EuPanel headerPanel = new EuPanel(EuImage.getImage("mediabrowse/header.png"));
		EuButton btnShowAllCategories = new EuButton("mediabrowse/view-all.png");
		btnShowAllCategories.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Deferred to a later pass of the Swing event queue. The printed time covers only
				// the loadUrl call.
				SwingUtilities.invokeLater(new Runnable() {						
					@Override
					public void run() {
						Date startTime = new Date();
						MainBrowser.getInstance().loadUrl("/mediabrowse/" + CARD_MEDIA_BROWSE);
						System.out.println("Media browser / all categories: time[" + (new Date().getTime() - startTime.getTime()) + "]");
					}
				});
			}
		});
		// The header spans both columns of row 0, and the button sits in column 0 of row 1.
		allCategoryPanel.add(headerPanel, new TableLayoutConstraints(0, 0, 1, 0));
		allCategoryPanel.add(btnShowAllCategories, new TableLayoutConstraints(0, 1, 0, 1, 3, 1));
		allCategoryPanel.setBorder(new EuGraphicBorder("eucomponent/rc-gray", "eucomponent/list"));		
		return allCategoryPanel;
	}
	
	public void init(String nodeId) {
		// A null id returns to the section list and clears its previous selection.
		if (nodeId != null) {
			// The tree is built before the list. initTree also sets the breadcrumb and loads the
			// thumbnails.
			initTree(nodeId);
			initList(nodeId);
			showPane(SUB_MEDIA_PANE);
		} else {
			_mediaList.clearSelection();
			showPane(MAIN_MEDIA_PANE);
		}
	}
	
	public void showPane(String paneName) {
		_cardLayout.show(_panelCards, paneName);
	}

	
	private void initTree(String lastNodeId) {
		// add tree nodes
		LinkedList<TreeElement> treeList = getTree(lastNodeId);
		Vector<MbTreeEntity> v = new Vector<MbTreeEntity>();
		int level = 0;
		EuTreeListCellContent.TYPE type;
		String breadCrumbInformation = "";
		for (TreeElement elt : treeList) {
			if (level == 0) {
				// The first element is ROOT, or ROOT_NO_CHILD when it is alone; the last is
				// LAST_FOLDER; the rest are FOLDER. Three elements give ROOT, FOLDER, LAST_FOLDER.
				type = treeList.size() == 1 ? EuTreeListCellContent.TYPE.ROOT_NO_CHILD : EuTreeListCellContent.TYPE.ROOT;
			} else if (level == (treeList.size() - 1)){
				type = EuTreeListCellContent.TYPE.LAST_FOLDER;
			} else {
				type = EuTreeListCellContent.TYPE.FOLDER;
			}
			v.add(new MbTreeEntity(type, elt.title, level, elt.id));
			// Titles are joined with an HTML-escaped '>' to form the breadcrumb, e.g. "Arts &gt;
			// Peinture".
			breadCrumbInformation += (level < 1 ? "" : " &gt; ") + elt.title;
			level ++;
		}
		_contentProvider.setBreadcrumbInformation(breadCrumbInformation);
		_tree.setListData(v);
		// select the last node
		_tree.setSelectedIndex(v.size()-1, false);
        // load thumbnail browse for selected node
		MainBrowser.loadDocument("/thumbnailbrowser/" + CARD_NOCHANGE + "/?salleId=" + v.get(v.size()-1).id + "&media=yes");
	}
	
	/**
	 * MbTreeEntity
	 * Extending EuTreeListCellContent
	 * User type, title and level (depth of the node).
	 * Will add media id (for retrieving children when selected
	 *
	 */
	class MbTreeEntity extends EuTreeListCellContent {
		public String id;
		public MbTreeEntity(EuTreeListCellContent.TYPE type, String text, int level, String id) {
			super(type, text, level);
			this.id = id;
		}
	}
	
	/**
	 * TreeElement
	 * Represents one element in the previous nodes
	 *
	 */
	class TreeElement {
		public String id;
		public String title;
		public TreeElement (String id, String title) {
			this.id = id;
			this.title = title;
		}
	}
	
	/**
	 * getTree
	 * Retrieves all the parent nodes from any node
	 */
	public LinkedList<TreeElement> getTree(String lastNodeId) {
		LinkedList<TreeElement> treeList = new LinkedList<TreeElement>();
		// The list starts with the requested node and prepends each parent, so it reads from the
		// root down. If C's parent is B and B's parent is A, the result is [A, B, C]. The walk
		// stops when getParent returns null or an empty list.
		String lastNodeTitle = dao.getNode(lastNodeId); 
		treeList.addLast(new TreeElement(lastNodeId, lastNodeTitle));
		boolean root = false;
		String node = lastNodeId;
		while (!root) {           
			List<Map<String, Object>> l = dao.getParent(node);
			if (l == null || l.size() == 0) {
				root = true;
			} else {
				// Only the first parent row is followed, read through its parent_id and
				// parent_title keys.
				node = l.get(0).get("parent_id").toString();
				treeList.addFirst(new TreeElement(node, l.get(0).get("parent_title").toString()));
			}
			
		}
		return treeList;
	}

	private void initList(String nodeId) {
		List<Map<String, Object>> list = dao.getList(nodeId);
		// The key names tell the table which map entries supply each row's id, type and title.
		_list.setListData(list, "id", "type", "title");
	}
	

	@Override
	public void onSelectionChanged(Object selection) {
		// Drills into the clicked child list row by its id, which also rebuilds the tree beneath
		// it.
		String nodeId = ((EuListEntity) selection).getId();
		init(nodeId);
	}

	@Override
	public void resizeContent(ResizeButton.STATE state) {
		super.resizeContent(state);
	}

	@Override
	public EuPanel getTitlePanel() {
		// Unlike the history panel, no image name is kept, so this header image is not restored on
		// resize.
		_titleHeader = new TitleHeader("mediabrowse/title.png");  
		return _titleHeader;
	}

	@Override
	public ImageIcon getCollapsedIcon() {
		return EuImage.getImage("mediabrowse/folded-column.png");
	}

	@Override
	public EuButton getCollapsedTitleButton() {
		return null;
	}
}
