/*
 * Shows media sections in two cards: a home list of fixed top-level sections, and a sub-view with
 * a breadcrumb tree, an instruction and the children of the current node. Picking a home section
 * loads a media-browse URL carrying its id in the main browser. init(nodeId) builds the tree by
 * walking up through the DAO, loads the node's children into the sub list and switches to the sub
 * card. Selecting a tree row or a sub-list row calls init again with that id, while init(null)
 * returns to the home card.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediabrowse;

import com.elmerel.zensanex.dao.MediaBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList.EuTreeList;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList.EuTreeListCellContent;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel.IMultilineListPanelListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.web.dataProviders.ThumbnailBrowseContentProvider;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JTextPane;

import org.jsoup.Jsoup;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MediaBrowseControlPanel extends AbstractControlPanel implements IEuListListener {

	private static final long serialVersionUID = -2718953478492543612L;

	/**
	 * Card names used both when adding the cards and in showPane; they must match.
	 */
	private final String MAIN_MEDIA_PANE = "MAIN_MEDIA_PANE";
	private final String SUB_MEDIA_PANE = "SUB_MEDIA_PANE";


	private MediaBrowseDAO dao;

	private EuTreeList treeList;
	private EuListPanel subMediaList;

	private EuListPanel homeMediaList;
	private EuPanel panelCards;
	private CardLayout cardLayout;

	/**
	 * Receives the breadcrumb text built in initTree.
	 */
	private ThumbnailBrowseContentProvider _contentProvider;

	/**
	 * Entities for the fixed home sections, filled by initData before initGUI hands them to the
	 * home list.
	 */
	private Vector<EuListEntity> mediaList = new Vector<EuListEntity>();

	@Autowired
	public MediaBrowseControlPanel(
					MediaBrowseDAO dao,
					ThumbnailBrowseContentProvider contentProvider) {
		super();
		this.dao = dao;
		_contentProvider = contentProvider;
		initData();
		initGUI();
	}

	private void initData() {
		// Each entry is "label,id": the part after the comma becomes the entity id, and the part
		// before it becomes the shown title.
		String[] mediaSectionList = {
				"arts,mediatheque-ARTS-1",
				"musiques,mediatheque-MUSIQUES-1450",
				"litt\u00c9ratures,mediatheque-LITTERATURES-1694",
				"philosophie,mediatheque-PHILOSOPHIE-2196",
				"religions,mediatheque-RELIGIONS-2518",
				"sciences humaines et sociales,mediatheque-SCIENCES_HUMAINES-3128",
				"sports et loisirs,mediatheque-SPORTS-3795",
				"droit et institutions,mediatheque-DROIT-4044",
				"\u00c9conomie et gestion,mediatheque-ECO-4306",
				"g\u00c9ographie,mediatheque-GEO-4689",
				"histoire,mediatheque-HISTOIRE-4690",
				"sciences : g\u00c9n\u00c9ralit\u00c9s,mediatheque-SCIENCES_ASPECTS_GENERAUX-4797",
				"histoire des sciences,mediatheque-SCIENCES_HISTOIRE_DES-4837",
				"math\u00c9matiques,mediatheque-MATHEMATIQUES-5140",
				"physique,mediatheque-PHYSIQUE-5308",
				"chimie,mediatheque-CHIMIE-5457",
				"astronomie et astrophysique,mediatheque-ASTRONOMIE-5760",
				"sciences de la Terre,mediatheque-SCIENCES_DE_LA_TERRE-6081",
				"sciences de la vie,mediatheque-SCIENCES_DE_LA_VIE-6143",
				"environnement,mediatheque-ENVIRONNEMENT-6346",
				"m\u00c9decine,mediatheque-MEDECINE-7452",
				"techniques,mediatheque-TECHNIQUES-7939" };

		for (String sections : mediaSectionList) {
			// The label is uppercased and passed through Jsoup before use; the type is left empty.
			EuListEntity entity = new EuListEntity(
							sections.split(",")[1],
							"",
							Jsoup.parse(sections.split(",")[0].toUpperCase())
											.html());

			mediaList.add(entity);
		}

	}

	private void initGUI() {
		EuPanel container = new EuPanel();
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

		cardLayout = new CardLayout();
		panelCards = new EuPanel(cardLayout);

		// Rows: the instruction label at preferred size, a 36 gap, then the list filling the
		// rest.
		EuPanel panelHomeMediaHolder = new EuPanel(new TableLayout(
						new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, 36d, TableLayout.FILL } }));

		homeMediaList = new EuListPanel(false, false);
		MediaBrowseHomeListCellRenderer mediaBrowseHomeListCellRenderer = new MediaBrowseHomeListCellRenderer();
		// The renderer supplies mouse handlers bound to the list, added for both clicks and
		// motion.
		homeMediaList.getList().addMouseListener(
						mediaBrowseHomeListCellRenderer.getHandler(homeMediaList.getList()));
		homeMediaList.getList().addMouseMotionListener(
						mediaBrowseHomeListCellRenderer.getHandler(homeMediaList.getList()));
		homeMediaList.setCellRenderer(mediaBrowseHomeListCellRenderer);
		homeMediaList.setListData(mediaList);
		homeMediaList
						.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 8));
		homeMediaList.addSelectionListener(new IEuListListener() {

			@Override
			public void onSelectionChanged(Object selection) {

				EuListEntity r = (EuListEntity) selection;

				// A home section opens the media-browse page for its id; the page is expected to
				// call init, which fills the sub card.
				MainBrowserPanel
								.getInstance()
								.loadUrl(
												"/mediabrowse/"
																+ CARD_MEDIA_BROWSE
																+ "/?nodeId="
																+ r.getId());

			}
		});

		// getInstructionLabel builds a fresh label on each call, because a Swing component can
		// have only one parent and both cards show one.
		panelHomeMediaHolder.add(getInstructionLabel(),
						new TableLayoutConstraints(0, 0));
		panelHomeMediaHolder.add(homeMediaList,
						new TableLayoutConstraints(0, 2));

		EuPanel panelSubMediaList = new EuPanel();
		// Rows: instruction, a 15 gap, tree, a 22 gap, tree instruction, a 25 gap, then the list
		// filling the rest; the constraints below use rows 0, 2, 4 and 6.
		panelSubMediaList.setLayout(new TableLayout(new double[][] {
						{ TableLayout.FILL },
						{ TableLayout.PREFERRED, 15, TableLayout.PREFERRED, 22, TableLayout.PREFERRED, 25,
										TableLayout.FILL } }));

		treeList = new EuTreeList(false);
		treeList.setOpaque(false);

		treeList.addListener(new IMultilineListPanelListener() {

			@Override
			public void onSelectionChanged(Object selection) {

				MbTreeEntity t = (MbTreeEntity) selection;

				// The top row of the tree carries a null id, so selecting it returns to the home
				// card.
				init(t.id);
			}
		});

		treeList.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

		MediaBrowseHomeListCellRenderer mediaBrowseSubMediaListCellRenderer = new MediaBrowseHomeListCellRenderer();
		subMediaList = new EuListPanel(false, false);
		subMediaList.getList().addMouseListener(
						mediaBrowseSubMediaListCellRenderer.getHandler(subMediaList
										.getList()));
		subMediaList.getList().addMouseMotionListener(
						mediaBrowseSubMediaListCellRenderer.getHandler(subMediaList
										.getList()));
		subMediaList.setCellRenderer(mediaBrowseSubMediaListCellRenderer);
		// This panel is the sub list's listener, so picking a child drills into it through
		// onSelectionChanged.
		subMediaList.addSelectionListener(this);
		subMediaList.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

		panelSubMediaList.add(getInstructionLabel(),
						new TableLayoutConstraints(0, 0));

		panelSubMediaList.add(treeList, new TableLayoutConstraints(0, 2));

		panelSubMediaList.add(getTreeInstructionLabel(),
						new TableLayoutConstraints(0, 4));
		panelSubMediaList.add(subMediaList, new TableLayoutConstraints(0, 6));

		panelCards.add(MAIN_MEDIA_PANE, panelHomeMediaHolder);
		panelCards.add(SUB_MEDIA_PANE, panelSubMediaList);

		container.add(Box.createVerticalStrut(5));
		container.add(panelCards);

		add(container);

	}

	private EuLabel getInstructionLabel() {
		EuLabel instructionLabel = new EuLabel();

		instructionLabel.setText(AppConstants.getValue(
						"mediabrowser.controlPanel.instruction"));
		instructionLabel.setFont(EuFont.getUbuntuFont(
						EuFont.Ubuntu.UBUNTU_ITALIC, 14));
		instructionLabel
						.setForeground(Constants.COLOR_CONTROL_PANEL_INSTRUCTIONS_FOREGROUND);

		instructionLabel.setBorder(BorderFactory.createEmptyBorder(0, 17, 0,
						15));

		return instructionLabel;
	}

	private JTextPane getTreeInstructionLabel() {
		JTextPane instructionLabel = new JTextPane();

		// A one-pixel top line drawn inside 15-pixel side margins sets the tree instruction apart
		// from the tree.
		instructionLabel.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createEmptyBorder(0, 15, 0, 15),
						BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(
										0xACBBC4))));

		instructionLabel.setText(AppConstants.getValue("tree.instruction"));
		instructionLabel.setFont(EuFont.getUbuntuFont(
						EuFont.Ubuntu.UBUNTU_ITALIC, 14));
		instructionLabel
						.setForeground(Constants.COLOR_CONTROL_PANEL_INSTRUCTIONS_FOREGROUND);
		instructionLabel.setEditable(false);
		instructionLabel.setOpaque(false);

		return instructionLabel;
	}

	/**
	 * With a node id, the tree and list are rebuilt before the card is switched, so the sub card
	 * appears already filled.
	 */
	public void init(String nodeId) {
		if (nodeId != null) {
			initTree(nodeId);
			initList(nodeId);
			showPane(SUB_MEDIA_PANE);
		} else {
			MainBrowserPanel.getInstance().loadUrl(
							"/mediabrowse/" + CARD_MEDIA_BROWSE);
			// Clears the home selection, so no section stays marked when the home card returns.
			homeMediaList.clearSelection();
			showPane(MAIN_MEDIA_PANE);
		}
	}

	public void showPane(final String paneName) {
		// init runs on the web server's thread; the card switch lays the panel out under the AWT
		// tree lock, so it is handed to the Swing thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				cardLayout.show(panelCards, paneName);
			}
		});
	}

	private void initTree(String lastNodeId) {

		// The path runs from the synthetic top element down to the requested node, for example
		// [Media, A, B].
		LinkedList<TreeElement> treePath = getTree(lastNodeId);

		Vector<MbTreeEntity> v = new Vector<MbTreeEntity>();

		EuTreeListCellContent.TYPE type;
		int level = 0;

		String breadCrumbInformation = "";

		for (TreeElement elt : treePath) {

			// For [Media, A, B] the types are ROOT, FOLDER and LAST_FOLDER; a one-element path
			// would give ROOT_NO_CHILD.
			if (level == 0) {
				type = treePath.size() == 1 ? EuTreeListCellContent.TYPE.ROOT_NO_CHILD
								: EuTreeListCellContent.TYPE.ROOT;

			} else if (level == treePath.size() - 1) {
				type = EuTreeListCellContent.TYPE.LAST_FOLDER;

			} else {
				type = EuTreeListCellContent.TYPE.FOLDER;
			}

			v.add(new MbTreeEntity(type, elt.title, level, elt.id));
			// Titles are joined with an escaped "&gt;". For elements A, B and C this gives "A &gt;
			// B &gt; C".
			breadCrumbInformation += (level < 1 ? "" : " &gt; ") + elt.title;
			level++;
		}
		_contentProvider.setBreadcrumbInformation(breadCrumbInformation);

		this.treeList.setListData(v);
		// Marks the last row, the requested node, as selected.
		this.treeList.setSelectedIndex(v.size() - 1, false);

		// Opens the thumbnails for the requested node, which is the last element of the path.
		MainBrowserPanel
						.loadDocument("/thumbnailbrowser/"
										+ CARD_NOCHANGE
										+ "/?salleId="
										+ v.get(v.size() - 1).id
										+ "&media=yes");
	}

	/**
	 * A tree row that also keeps the node id, which the tree listener passes to init.
	 */
	class MbTreeEntity extends EuTreeListCellContent {

		public String id;

		public MbTreeEntity(TYPE type, String text, int level, String id) {
			super(type, text, level);
			this.id = id;

		}
	}

	class TreeElement {

		public String id;
		public String title;

		public TreeElement(String id, String title) {
			super();
			this.id = id;
			// The title is reduced to plain text, so any markup in stored titles is not shown.
			this.title = Jsoup.parse(title).text();
		}

	}

	/**
	 * Walks up from the requested node through dao.getParent, putting each parent in front, until
	 * no parent row comes back. Only the first parent row is used each time. A synthetic top
	 * element with a null id and the localized root title is added last, so the path always has at
	 * least two elements.
	 */
	public LinkedList<TreeElement> getTree(String lastNodeId) {
		// arbre
		LinkedList<TreeElement> treePath = new LinkedList<TreeElement>();

		String lastNodeTitle = dao.getNode(lastNodeId);

		treePath.addLast(new TreeElement(lastNodeId, lastNodeTitle));

		boolean root = false;
		String node = lastNodeId;

		while (!root) {
			List<Map<String, Object>> l = dao.getParent(node);

			if (l == null || l.size() == 0) {
				root = true;

			} else {

				// The parent's id becomes the next node to look up; each row needs parent_id and
				// parent_title.
				node = l.get(0).get("parent_id").toString();

				treePath.addFirst(new TreeElement(
								node,
								l.get(0).get("parent_title").toString()));
			}
		}

		treePath.addFirst(new TreeElement(null, AppConstants.getValue(
						"tree.root.media")));

		return treePath;
	}

	/**
	 * Fills the sub list with the node's children; each row needs an id and a title, while a
	 * missing type leaves the entity's type null.
	 */
	private void initList(String nodeId) {
		List<Map<String, Object>> list = dao.getList(nodeId);

		String idField = "id";
		String typeField = "type";
		String titleField = "title";

		Vector<EuListEntity> v = new Vector<EuListEntity>();

		for (Map<String, Object> map : list) {

			String id = map.get(idField).toString();
			String type = null;
			if (map.get(typeField) != null) {
				type = map.get(typeField).toString();
			}
			String title = map.get(titleField).toString();

			EuListEntity e = new EuListEntity(id, type, Jsoup.parse(title)
							.text());

			v.add(e);

		}
		subMediaList.setListData(v);
	}

	@Override
	public void onSelectionChanged(Object selection) {

		EuListEntity r = (EuListEntity) selection;

		// Drills into the chosen child, rebuilding the tree and the list for it.
		init(r.getId());
	}

	@Override
	public void resizeContent(ResizeControl.STATE state) {
		super.resizeContent(state);
	}

	@Override
	public EuPanel getTitlePanel() {
		return null;
	}

	@Override
	public ImageIcon getCollapsedIcon() {
		return null;
	}

	@Override
	public EuButton getCollapsedTitleButton() {
		return null;
	}

	@Override
	public int topPadding() {
		// No padding above the content.
		return 0;
	}

}
