/*
 * Shows a salle's topic hierarchy in two card panes: a main pane listing a node's children, and a
 * sub pane with the path to the current node as a tree, instructions and that node's children. A
 * selection in any of the three lists goes to init. For a node that is not a leaf, init switches
 * to the sub pane and rebuilds the tree and the children list. For a leaf, it sets the breadcrumb
 * on the content provider and loads a URL in a browser panel. Children, parents and titles are
 * read from SallesData first, and from TopicBrowseDAO otherwise. The shared fields salleParentId,
 * salleParent and breadCrumbInformation are set by setContent and initTree and later read by init.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.components;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediabrowse.MediaBrowseHomeListCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.IAccordionContentPane;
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
import com.elmerel.zensanex.dvd.web.dataProviders.SallesContentProvider;
import com.elmerel.zensanex.dvd.web.protocols.ProtocolObject;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextPane;

/**
 * Implements IEuListListener so the panel can register itself on subList, and serves
 * IAccordionContentPane by returning itself from getComponent.
 */
public class EuSalleTreePanel extends EuPanel implements IAccordionContentPane, IEuListListener {

	/**
	 * Card keys. showPane callers must use exactly these names, since they are the keys added to
	 * panelCards in the constructor.
	 */
	private final String MAIN_MEDIA_PANE = "MAIN_MEDIA_PANE";
	private final String SUB_MEDIA_PANE = "SUB_MEDIA_PANE";
	private EuPanel panelCards;
	private CardLayout cardLayout;
	private EuListPanel mainList;
	private EuListPanel subList;
	private EuTreeList treeList;
	/**
	 * Local node store, queried before the DAO for children, parents, titles and levels.
	 */
	private SallesData _salleData;
	protected String salleType;
	protected TopicBrowseDAO _topicBrowseDAO;
	/**
	 * Prefix built by initTree and sometimes replaced in init's leaf branch before the leaf title
	 * is appended.
	 */
	protected String breadCrumbInformation = "";
	protected String protocolName = "";
	private String salle = "";
	boolean useDB = false;
	/**
	 * Taken from the first child's parent_title in setContent. When non-empty it becomes the
	 * breadcrumb prefix, followed by " : ".
	 */
	protected String salleParent = "";
	
	/**
	 * Node last passed to setContent. It is sent as salleParentId in the loaded URL and replayed
	 * by reinit.
	 */
	private String salleParentId ="";

	public void showPane(String paneName) {
		cardLayout.show(panelCards, paneName);
		cardLayout.invalidateLayout(panelCards);
	}

	/**
	 * Handles subList selections. Any selection that is not an EuListEntity throws
	 * ClassCastException.
	 */
	public void onSelectionChanged(Object selection) {
		EuListEntity r = (EuListEntity) selection;
		init(r.getId());
	}

	/**
	 * Returns a new label on each call, because a Swing component can have only one parent and
	 * both panes show one.
	 */
	private EuLabel getInstructionLabel() {
		EuLabel instructionLabel = new EuLabel();
		instructionLabel.setText(AppConstants.getValue("mediabrowser.controlPanel.instruction"));
		instructionLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 14));
		instructionLabel.setForeground(Constants.COLOR_CONTROL_PANEL_INSTRUCTIONS_FOREGROUND);
		instructionLabel.setBorder(BorderFactory.createEmptyBorder(0, 17, 0, 15));
		return instructionLabel;
	}

	/**
	 * A non-editable, transparent text pane styled like the labels, with a one-pixel top line
	 * separating it from the tree above it.
	 */
	private JTextPane getTreeInstructionLabel() {
		JTextPane instructionLabel = new JTextPane();
		instructionLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 15, 0, 15),
				BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0x00ACBBC4))));
		instructionLabel.setText(AppConstants.getValue("tree.instruction"));
		instructionLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 14));
		instructionLabel.setForeground(Constants.COLOR_CONTROL_PANEL_INSTRUCTIONS_FOREGROUND);
		instructionLabel.setEditable(false);
		instructionLabel.setOpaque(false);
		return instructionLabel;

	}

	protected SallesContentProvider _contentProvider;

	protected String _maintitle = "";

	/**
	 * Delegates to the other constructor, then sets _maintitle, which is used as the breadcrumb
	 * prefix when salleParent is empty.
	 */
	public EuSalleTreePanel(TopicBrowseDAO topicBrowseDAO, SallesContentProvider contentProvider,
			String headerImageName, String salleType, String protocolName, String salle, String maintitle) {
		this(topicBrowseDAO, contentProvider, headerImageName, salleType, protocolName, salle);
		_maintitle = maintitle;
	}

	private String firstItemTitle = "";

	public EuSalleTreePanel(TopicBrowseDAO topicBrowseDAO, SallesContentProvider contentProvider, String firstItemTitle, String salleType,
			String protocolName, String salle) {
		_topicBrowseDAO = topicBrowseDAO;
		this.salleType = salleType;
		this.protocolName = protocolName;
		this.salle = salle;
		_contentProvider = contentProvider;
		this.firstItemTitle = firstItemTitle;

		_salleData = new SallesData();
		
		// Row 0 is a 5-pixel gap and row 1 holds the card panel.
		setLayout(new TableLayout(new double[][] {{TableLayout.FILL},{5,TableLayout.FILL}}));

		cardLayout = new CardLayout();
		panelCards = new EuPanel(cardLayout);
		
		// Rows: instruction label, 15-pixel gap, then mainList filling the rest.
		EuPanel panelHomeMediaHolder = new EuPanel(new TableLayout(new double[][] {{TableLayout.FILL},{TableLayout.PREFERRED,15,TableLayout.FILL}}));

		mainList = new EuListPanel(false, false);
		MediaBrowseHomeListCellRenderer mediaBrowseHomeListCellRenderer = new MediaBrowseHomeListCellRenderer();
		// The same renderer handler receives both mouse and mouse-motion events for the list.
		mainList.getList().addMouseListener(mediaBrowseHomeListCellRenderer.getHandler(mainList.getList()));
		mainList.getList().addMouseMotionListener(mediaBrowseHomeListCellRenderer.getHandler(mainList.getList()));
		mainList.setCellRenderer(mediaBrowseHomeListCellRenderer);
		mainList.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 8));
		
		// Clicking a main-list entry opens that node through init.
		mainList.addSelectionListener(new IEuListListener() {

			public void onSelectionChanged(Object selection) {
				String nodeId = ((EuListEntity) selection).getId();
				EuSalleTreePanel.this.init(nodeId);
			}
		});

		panelHomeMediaHolder.add(getInstructionLabel(), new TableLayoutConstraints(0, 0));
		panelHomeMediaHolder.add(mainList, new TableLayoutConstraints(0, 2));

		EuPanel panelSubMediaList = new EuPanel();
		// Rows: instruction, gap, tree, gap, tree instruction, gap, then subList filling the
		// remaining height.
		panelSubMediaList.setLayout(new TableLayout(new double[][] {{TableLayout.FILL},{TableLayout.PREFERRED,15,TableLayout.PREFERRED,22,TableLayout.PREFERRED,25,TableLayout.FILL}}));

		treeList = new EuTreeList(false);
		treeList.setOpaque(false);
		// The tree's root entry carries a null id (see getTree). Clicking it calls init(null),
		// which falls through to reinit and returns to the main pane.
		treeList.addListener(new IMultilineListPanelListener() {
			public void onSelectionChanged(Object selection) {
				MbTreeEntity t = (MbTreeEntity) selection;
				String nodeId = t.id;
				EuSalleTreePanel.this.init(nodeId);
			}
		});
		treeList.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		MediaBrowseHomeListCellRenderer mediaBrowseSubMediaListCellRenderer = new MediaBrowseHomeListCellRenderer();
		subList = new EuListPanel(false, false);
		subList.getList().addMouseListener(mediaBrowseSubMediaListCellRenderer.getHandler(subList.getList()));
		subList.getList().addMouseMotionListener(mediaBrowseSubMediaListCellRenderer.getHandler(subList.getList()));
		subList.setCellRenderer(mediaBrowseSubMediaListCellRenderer);
		// Sub-list selections go to this panel's own onSelectionChanged.
		subList.addSelectionListener(this);
		subList.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		panelSubMediaList.add(getInstructionLabel(), new TableLayoutConstraints(0, 0));
		panelSubMediaList.add(treeList, new TableLayoutConstraints(0,2));
		panelSubMediaList.add(getTreeInstructionLabel(), new TableLayoutConstraints(0,4));
		panelSubMediaList.add(subList, new TableLayoutConstraints(0,6));

		// MAIN_MEDIA_PANE is added first, so CardLayout shows it initially.
		panelCards.add(MAIN_MEDIA_PANE, panelHomeMediaHolder);
		panelCards.add(SUB_MEDIA_PANE, panelSubMediaList);
		add(panelCards, new TableLayoutConstraints(0,1));
	}

	/**
	 * Fills mainList with the children of nodeId and shows the main pane. Children come from
	 * SallesData if it has any, with salleParent taken from them; otherwise they come from the
	 * DAO.
	 */
	public void setContent(String nodeId) {

		List<Map<String, Object>> listNodes = _salleData.getChildsAsListOfMap(nodeId);
		salleParentId = nodeId;
		// DAO fallback: sub-topics are listed with columns topic_id/title. When there are no
		// sub-topics, the node's documents are listed with id/display_title instead.
		if (listNodes == null || listNodes.size() == 0) {
			if (nodeId != null) {
				String[] cols = { "id", "title" };
				listNodes = _salleData.getChildsAsListOfMap(nodeId);
				if (!_salleData.has(nodeId) || listNodes == null || listNodes.size() == 0) {
					List<Map<String, Object>> nodes = _topicBrowseDAO.getTopicsByParentTopic(nodeId);

					boolean oneList = nodes.size() == 0 ? true : false;
					if (oneList) {
						nodes = _topicBrowseDAO.getTopicDocuments(nodeId);
						cols[0] = "id";
						cols[1] = "display_title";
					} else {
						cols[0] = "topic_id";
						cols[1] = "title";
					}

					if (listNodes == null || oneList) {
						listNodes = new LinkedList<>();
					}
					listNodes.addAll(nodes);
				}

				mainList.setListData(listNodes, cols[0], null, cols[1]);
			}
		} else {
			// The first object in the list represents the parent details.
			salleParent = listNodes.get(0).get("parent_title").toString();
			// SallesData maps use the id/title keys.
			mainList.setListData(listNodes, "id", "", "title");
		}
		
		// The main pane is shown even when nodeId is null and the list is left as it was.
		showPane(MAIN_MEDIA_PANE);
	}

	/**
	 * Three cases: a non-leaf node opens the sub pane, a leaf loads its content page, and a null
	 * id resets to the main list.
	 */
	private void init(String nodeId) {
		if (nodeId != null && !_topicBrowseDAO.isLeaf(nodeId)) {
			showPane(SUB_MEDIA_PANE);
			initTree(nodeId);
			initList(nodeId);
		} else if ((nodeId != null && _topicBrowseDAO.isLeaf(nodeId))) // Last node in the tree is a leaf. so -> salles content page
		{
			if (isLeafOfSallesTopic(nodeId)) {
				// For a node directly under the salle root, the prefix is salleParent + " : ", or
				// _maintitle without a separator when salleParent is empty.
				breadCrumbInformation = !salleParent.equals("") ? salleParent + " : " : (_maintitle.equals("") ? "" : _maintitle);
			}
			
			
			String title = " &gt; " + _topicBrowseDAO.getTopicTitle(nodeId);
			String breadcrumb = breadCrumbInformation + title;
			// Drops a leading " &gt; " separator so the breadcrumb never starts with one, e.g.
			// when breadCrumbInformation is empty.
			_contentProvider.setBreadcrumbInformation((breadcrumb.startsWith(" &gt; "))?breadcrumb.replaceFirst(" &gt; ", ""):breadcrumb);
			// The protocol chooses the browser panel. For example, protocol p, salleType t, salle
			// s, salleParentId r and a node n absent from SallesData give
			// "/p/t/?salletype=t&salleParentId=r&salleId=s&nodeId=n&salle=n&pagetype=ARTICLESLIST".
			ProtocolObject p = Protocols.get(protocolName);
				ContentPanel.getInstance().getBrowserPanel(p.browser).loadUrl(
						"/" + protocolName + "/" + salleType + "/?salletype=" + salleType + "&salleParentId=" + salleParentId + "&salleId=" + salle
								+ "&nodeId=" + nodeId + "&salle=" + nodeId + "&pagetype=" + (!_salleData.has(nodeId) ? "ARTICLESLIST" : ""));
			
		} else {
			reinit();
		}
	}

	/**
	 * Resets breadCrumbInformation to its prefix, then appends the path titles after the root. It
	 * also fills treeList with one entry per path element and selects the last one.
	 */
	private void initTree(String nodeId) {
		breadCrumbInformation = !salleParent.equals("") ? salleParent + " : "
				: (_maintitle.equals("") ? "" : _maintitle + " &gt; ");
		LinkedList<TreeElement> treePath = getTree(nodeId);

		Vector<MbTreeEntity> v = new Vector<MbTreeEntity>();
		int level = 0;
		String BreadCrumbTitle = "";
		for (TreeElement elt : treePath) {
			EuTreeListCellContent.TYPE type;
			// Cell type by position. A path of 1 gives ROOT_NO_CHILD; a path of 3 gives ROOT,
			// FOLDER, LAST_FOLDER; a path of 2 gives ROOT, LAST_FOLDER.
			if (level == 0) {
				type = treePath.size() == 1 ? EuTreeListCellContent.TYPE.ROOT_NO_CHILD : EuTreeListCellContent.TYPE.ROOT;
			} else if (level == treePath.size() - 1) {
				type = EuTreeListCellContent.TYPE.LAST_FOLDER;
			} else {
				type = EuTreeListCellContent.TYPE.FOLDER;
			}
			v.add(new MbTreeEntity(type, elt.title, level, elt.id));
			// Skips the root's title (firstItemTitle), so the path A > B > C yields the breadcrumb
			// part "B &gt; C".
			if (level > 0) {
				BreadCrumbTitle += " &gt; " + elt.title;
			}
			level++;
		}

		breadCrumbInformation += ((BreadCrumbTitle.startsWith(" &gt; "))?BreadCrumbTitle.replaceFirst(" &gt; ", ""):BreadCrumbTitle);
		_contentProvider.setBreadcrumbInformation(breadCrumbInformation);
		this.treeList.setListData(v);
		// Selects the last entry, which is the current node.
		this.treeList.setSelectedIndex(v.size() - 1, false);
		this.treeList.invalidate();
		this.treeList.getParent().invalidate();

	}

	/**
	 * Calls getTree, so it costs the same parent lookups as initTree.
	 */
	protected boolean isLeafOfSallesTopic(String nodeId) {
		LinkedList<TreeElement> tree = getTree(nodeId);
		// true when the tree holds only the salle root followed by the node itself
		return tree.size() == 2 && Objects.equals(tree.get(0).id, getSallesParentId()) && tree.get(1).id.equals(nodeId);
	}

	/**
	 * One step of a tree path. The id is null for the root entry added by getTree.
	 */
	class TreeElement {
		public String id;
		public String title;

		public TreeElement(String id, String title) {
			this.id = id;
			this.title = title;
		}

	}

	/**
	 * Builds the path from the root down to lastNodeId by walking parents upward and prepending
	 * each one. A root entry with a null id and firstItemTitle is always put first.
	 */
	private LinkedList<TreeElement> getTree(String lastNodeId) {
		LinkedList<TreeElement> treePath = new LinkedList<>();
		String lastNodeTitle = "";
		// The node's own title comes from SallesData when present, and from the DAO otherwise.
		if(_salleData.getNode(lastNodeId) != null && _salleData.has(lastNodeId)){
			   lastNodeTitle = _salleData.getNode(lastNodeId).title;
		}
		else{
			   lastNodeTitle = _topicBrowseDAO.getTopicTitle(lastNodeId);
		}
		
		treePath.addLast(new TreeElement(lastNodeId, lastNodeTitle));
		boolean root = false;
		String node = lastNodeId;
		// Walk up the parents, from the salle data first and from the database otherwise
		while (!root) {
			List<Map<String, Object>> l = _salleData.getParent(node);
			if (l == null || l.size() == 0) {
				// When SallesData has no parent row, the DAO's parent_topic_id from the first row
				// is used.
				l = _topicBrowseDAO.getParentTopicId(node);
				if (l != null) {
					String parentTopicId = l.get(0).get("parent_topic_id").toString();
					// When the DAO has no details for the parent, the parent is resolved through
					// SallesData, and the walk stops at a level-0 node.
					if (l == null || _topicBrowseDAO.getTopicDetails(parentTopicId) == null) {

						if (_salleData.has(l.get(0).get("parent_topic_id").toString())) {
							useDB = false;
							node = _salleData.getNodeAsMap(parentTopicId).get("id").toString();
							treePath.addFirst(new TreeElement(node, _salleData.getNodeAsMap(
									l.get(0).get("parent_topic_id").toString()).get("title").toString()));
							if (_salleData.getNode(l.get(0).get("parent_topic_id").toString()).level == 0) {
								root = true;
							}
						} else {
							// If the parent is unknown to SallesData and the current node is not a
							// leaf, the walk ends here.
							if (l == null || !_topicBrowseDAO.isLeaf(node)) {
								root = true;
								break;
							}
							List<Map<String, Object>> parent = _topicBrowseDAO.getParentTopicId(node);
							String parentId = parent.get(0).get("parent_topic_id").toString();
							String title = _topicBrowseDAO.getTopicTitle(parentId);
							treePath.addFirst(new TreeElement(parentId, title));
							if (_salleData.has(parentId) && _salleData.getNode(parentId).level == 0) {
								root = true;
							}
							node = parentId;
							parentTopicId = parentId;
						}

					} else {
						// The DAO knows the parent: its display_title is prepended, and the walk
						// stops when SallesData marks it as level 0.
						useDB = true;
						List<Map<String, Object>> parent = _topicBrowseDAO.getTopicDetails(parentTopicId);
						node = parent.get(0).get("topic_id").toString();
						treePath.addFirst(new TreeElement(node, parent.get(0).get("display_title").toString()));
						if (_salleData.getNode(parentTopicId) != null && _salleData.getNode(parentTopicId).level == 0) {
							root = true;
						}

					}
				} else {
					// No DAO parent row: the walk ends.
					root = true;
				}
				// Skips the SallesData step below, which applies only when SallesData supplied the
				// parent row.
				continue;
			}
			node = l.get(0).get("parent_id").toString();

			// Parent rows from SallesData carry parent_id, parent_title and level. A level-0
			// parent is not added to the path.
			if (Integer.parseInt(l.get(0).get("level").toString()) != 0) {
				treePath.addFirst(new TreeElement(node, l.get(0).get("parent_title").toString()));
			}

			useDB = false;

		}
		// The root entry gets a null id, so selecting it in the tree resets to the main list.
		treePath.addFirst(new TreeElement(null, firstItemTitle));

		return treePath;

	}

	/**
	 * Same source choice and fallback as setContent, but fills subList, and the list stays
	 * unchanged for a null id.
	 */
	private void initList(String nodeId, boolean loadFirst) {
		if (nodeId != null) {
			String[] cols = { "id", "title" };
			List<Map<String, Object>> listNodes = _salleData.getChildsAsListOfMap(nodeId);
			if (!_salleData.has(nodeId) || listNodes == null || listNodes.size() == 0) {

				List<Map<String, Object>> nodes = _topicBrowseDAO.getTopicsByParentTopic(nodeId);
				boolean oneList = nodes.size() == 0 ? true : false;
				if (oneList) {
					nodes = _topicBrowseDAO.getTopicDocuments(nodeId);
					cols[0] = "id";
					cols[1] = "display_title";
				} else {
					cols[0] = "topic_id";
					cols[1] = "title";
				}

				if (listNodes == null || oneList) {
					listNodes = new LinkedList<>();
				}
				listNodes.addAll(nodes);
			}
			subList.setListData(listNodes, cols[0], null, cols[1]);
		}
	}

	private void initList(String nodeId) {
		initList(nodeId, false);
	}

	/**
	 * A tree cell that also carries the node id, which the tree listener passes to init.
	 */
	class MbTreeEntity extends EuTreeListCellContent {

		public String id;

		public MbTreeEntity(TYPE type, String text, int level, String id) {
			super(type, text, level);
			this.id = id;
		}

	}

	public String getSallesParentId() {
		return salleParentId;
	}
	
	
	/**
	 * Shows the main list again for the node last passed to setContent.
	 */
	public void reinit(){
		setContent(salleParentId);
	}
	
	public JComponent getComponent() {
		return this;
	}
}
