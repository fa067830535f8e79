/*
 * Builds a side panel that lets the user browse a topic hierarchy as a navigation tree above a
 * clickable list. Each node is looked up first in a SallesData instance and then, when missing
 * there, through TopicBrowseDAO. Clicking a tree or list entry calls init: a non-leaf node
 * rebuilds the ancestor tree and the child list, while a leaf node sets a breadcrumb on the
 * SallesContentProvider and loads a URL in the protocol's browser panel. setContent, initTree and
 * init share the state salleParent, salleParentId and breadCrumbInformation, so the breadcrumb a
 * leaf gets depends on which of them ran before. setListLayout switches between list-only mode and
 * tree-plus-list mode by resizing TableLayout rows.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.controller.salles.SallesContentProvider;
import com.elmerel.zensanex.dvd.app3.protocols.ProtocolObject;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.IAccordionContentPane;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.components.SallesData;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList.EuTreeList;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList.EuTreeListCellContent;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel.IMultilineListPanelListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * Implémente le comportement d'un accordéon standard avec une arborecence de navigation et une liste d'articles
 */
public class EuSalleTreePanel extends EuPanel implements IAccordionContentPane {
  private static final long serialVersionUID = 3059203531748901268L;
  private EuListPanel list;
  /**
   * Shows the path from the top of the hierarchy down to the current node, rebuilt on each
   * initTree call.
   */
  private EuTreeList tree;
  private EuPanel innerPanel;
  /**
   * Row indexes 0 to 6 are padding, header, show-all button, tree, separator, sub-topic label and
   * list; setListLayout resizes rows 1 to 6 by these indexes.
   */
  private TableLayout _containerLayout;
  private SallesData _salleData;
  protected String salleType;
  protected TopicBrowseDAO _topicBrowseDAO;
  protected final static int HEIGHT_ROW_ARROW = 25;
  protected final static int HEIGHT_HEADER_TITLE = 25;
  protected final static int LIST_ROW_HEIGHT = 25;
  protected final static int DISPLAYED_LINES = 5;
  /**
   * Breadcrumb prefix built by initTree and reused by init when a leaf is opened.
   */
  protected String breadCrumbInformation = "";
  protected String protocolName = "";
  private String salle = "";
  boolean useDB = false;
  /**
   * Parent title read from the first child in setContent, used as the breadcrumb prefix whenever
   * it is not empty.
   */
  protected String salleParent = "";
  /**
   * Node last passed to setContent; reinit returns to it, isLeafOfSallesTopic compares against it,
   * and it is sent as salleParentId in the leaf URL.
   */
  private String salleParentId = "";
  protected SallesContentProvider _contentProvider;
  /**
   * Breadcrumb prefix used only when salleParent is empty.
   */
  protected String _maintitle = "";
  /**
   * L'accordéon contient: <BR>
   * - une liste en mode single selection (liste de second niveau) <BR>
   * - un arbre de navigation (pour les niveaux supérieurs) <BR>
   * => elems d'un tree différents des elems d'une liste
   * @param contentProvider
   * @param headerImageName
   */
  public EuSalleTreePanel(TopicBrowseDAO topicBrowseDAO, final SallesContentProvider contentProvider, String headerImageName, String salleType, String protocolName, String salle) {
    _topicBrowseDAO = topicBrowseDAO;
    this.salleType = salleType;
    _salleData = new SallesData();
    this.protocolName = protocolName;
    this.salle = salle;
    _contentProvider = contentProvider;

    // The panel holds a single card, "inner", added at the end of the constructor.
    setLayout(new CardLayout());

    list = new EuListPanel(false, false);
    tree = new EuTreeList(false);
    
    list.setCellRenderer(new ResultListTextCellRenderer());
    
    // List entries are cast to EuListEntity, so the list must only hold data set through
    // setListData.
    list.addClickListener(new IEuListListener() {
      public void onSelectionChanged(Object selection) {
        EuListEntity entity = (EuListEntity) selection;
        init(entity.getId());
      }
    });
    
    // Tree entries are the MbTreeEntity objects built in initTree, which carry the node id needed
    // by init.
    tree.addListener(new IMultilineListPanelListener() {
      public void onSelectionChanged(Object selection) {
        MbTreeEntity entity = (MbTreeEntity) selection;
        init(entity.id);
      }
    });

    EuPanel btnShowAllCategoriesPanel = new EuPanel();
    LayoutUtilities.setFixedSize(btnShowAllCategoriesPanel, 346, 35);
    btnShowAllCategoriesPanel.setLayout(new BoxLayout(btnShowAllCategoriesPanel, BoxLayout.X_AXIS));
    
    EuButton btnShowAllCategories = new EuButton("mediabrowse/view-all.png");
    // The view-all button calls reinit, which shows the children of salleParentId again in
    // list-only mode.
    btnShowAllCategories.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        reinit();
      }
    });
    btnShowAllCategoriesPanel.add(Box.createHorizontalGlue());
    btnShowAllCategoriesPanel.add(btnShowAllCategories);
    btnShowAllCategoriesPanel.add(Box.createHorizontalGlue());
    
    // layout
    _containerLayout = new TableLayout(
          new double[][] {
              { TableLayout.FILL }
          , { 5, // padding-top
        	  30, // header
              HEIGHT_HEADER_TITLE, // show all button
              100, // tree
              HEIGHT_ROW_ARROW, // separator
              HEIGHT_ROW_ARROW, // sub-topic label
              TableLayout.FILL // list
          }
    });
    
    innerPanel = new EuPanel(_containerLayout);
    EuLabel headerLabel = new EuLabel(EuImage.getImage("eucomponent/sidebar-first-list-top.png"));
    headerLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
    EuPanel panelHeader = new EuPanel(new CardLayout(4, 0));
    panelHeader.add(headerLabel, "header");
        
	  EuLabel lblSeparation = new EuLabel(EuImage.getImage("eucomponent/sidebar-list-top.png"));
	  
	  EuLabel subTopicLabel = new EuLabel(EuImage.getImage("salle/select-a-subtopic-label.png"));
    EuPanel panelSubTopic = new EuPanel(new CardLayout(4, 0));
    panelSubTopic.add(subTopicLabel, "sub");
      
    // Each component goes into the TableLayout row whose index matches the row table above; row 0
    // stays empty as padding.
    innerPanel.add(panelHeader, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.LEFT, TableLayout.CENTER));
    innerPanel.add(btnShowAllCategoriesPanel, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.RIGHT, TableLayout.TOP));
    innerPanel.add(tree, new TableLayoutConstraints(0, 3));
    innerPanel.add(lblSeparation, new TableLayoutConstraints(0, 4, 0, 4, TableLayout.CENTER, TableLayout.TOP));
    innerPanel.add(panelSubTopic, new TableLayoutConstraints(0, 5, 0, 5, TableLayout.LEFT, TableLayout.CENTER));
    innerPanel.add(list, new TableLayoutConstraints(0, 6));
    
    // Starts in list-only mode, so only the header and the list rows have height.
    setListLayout(false);
    add(innerPanel, "inner");
  }

  public EuSalleTreePanel(TopicBrowseDAO topicBrowseDAO, final SallesContentProvider contentProvider, String headerImageName, String salleType, String protocolName, String salle, String maintitle) {
    this(topicBrowseDAO, contentProvider, headerImageName, salleType, protocolName, salle);
    // Assigned after the delegated constructor, which does not read _maintitle.
    _maintitle = maintitle;
  }

  /**
   * Shows the children that SallesData holds for nodeId, and falls back to initList when it has
   * none. The view ends in list-only mode even in the fallback, because setListLayout(false) runs
   * after initList has switched to tree mode.
   */
  public void setContent(String nodeId) {
    List<Map<String, Object>> listNodes = _salleData.getChildsAsListOfMap(nodeId);
    salleParentId = nodeId;
    if(listNodes != null && listNodes.size() != 0) {
      // Every child map is expected to carry "parent_title"; the first child supplies the parent
      // title.
      salleParent = listNodes.get(0).get("parent_title").toString();
      list.setListData(listNodes, "id", "", "title");
    }
    else {
      initList(nodeId, true);
    }
    setListLayout(false);
  }

  /**
   * A null nodeId does nothing. For a non-leaf node, tree mode is shown and both tree and list are
   * rebuilt. For a leaf node, nothing is redrawn here and only the breadcrumb and the browser URL
   * change.
   */
  public void init(String nodeId) {
    if (nodeId != null && !_topicBrowseDAO.isLeaf(nodeId)) {
      setListLayout(true);
      initTree(nodeId);
      initList(nodeId);
    }
    else if(nodeId != null && _topicBrowseDAO.isLeaf(nodeId)) {
      if (isLeafOfSallesTopic(nodeId)) {
        // Only for a leaf directly under salleParentId is the prefix reset. With salleParent
        // "Ventes" it becomes "Ventes : ". With no parent title and main title "Main" it becomes
        // "Main". Otherwise the prefix left by the last initTree call stays.
        breadCrumbInformation = (!salleParent.equals("") ? salleParent + " : " : (!_maintitle.equals("")? _maintitle : ""));
      }
      String title = " &gt; " + _topicBrowseDAO.getTopicTitle(nodeId);
      String breadcrumb = breadCrumbInformation + title;
      
      // The first " &gt; " is dropped when the prefix was empty, so the breadcrumb never begins
      // with a separator.
      _contentProvider.setBreadcrumbInformation(breadcrumb.startsWith(" &gt; ") ? breadcrumb.replaceFirst(" &gt; ", "") : breadcrumb);
      ProtocolObject _protocol = Protocols.get(protocolName);
      // The pagetype is ARTICLESLIST only when SallesData does not know nodeId. For nodeId "N",
      // the URL ends in "&nodeId=N&salle=N&pagetype=ARTICLESLIST".
      ContentPanel.getInstance().getBrowserPanel(_protocol.browser).loadUrl("/" + protocolName + "/" + salleType + "/?salletype=" + salleType + "&salleParentId=" + salleParentId + "&salleId=" + salle + "&nodeId=" + nodeId + "&salle=" + nodeId + "&pagetype=" + (!_salleData.has(nodeId) ? "ARTICLESLIST" : ""));
    }
  }

  /**
   * Rebuilds the tree from the ancestor path and appends the path titles to the breadcrumb prefix.
   * For example, the prefix "Main &gt; " and the path A, B give "Main &gt; A &gt; B".
   */
  public void initTree(String nodeId) {
    // With a parent title the prefix ends in " : ", with only a main title it ends in " &gt; ",
    // otherwise it is empty.
    breadCrumbInformation = (!salleParent.equals("") ? salleParent + " : " : (!_maintitle.equals("")? _maintitle + " &gt; " : ""));
    LinkedList<TreeElement> treeList = getTree(nodeId);
    Vector<MbTreeEntity> entities = new Vector<MbTreeEntity>();

    int level = 0;
    EuTreeListCellContent.TYPE type;
    String BreadCrumbTitle = "";
    
    // The cell type depends on the position in the path. One element gives ROOT_NO_CHILD. Three
    // elements give ROOT, FOLDER, LAST_FOLDER. The level is the element's index.
    for (TreeElement elt : treeList) {
      if (level == 0)
        type = treeList.size() == 1 ? EuTreeListCellContent.TYPE.ROOT_NO_CHILD : EuTreeListCellContent.TYPE.ROOT;
      else if (level == treeList.size() - 1)
        type = EuTreeListCellContent.TYPE.LAST_FOLDER;
      else
        type = EuTreeListCellContent.TYPE.FOLDER;

      entities.add(new MbTreeEntity(type, elt.title, level, elt.id));
      BreadCrumbTitle = BreadCrumbTitle + " &gt; " + elt.title;
      level++;
    }
    
    breadCrumbInformation += BreadCrumbTitle.startsWith(" &gt; ") ? BreadCrumbTitle.replaceFirst(" &gt; ", "") : BreadCrumbTitle;
    
    _contentProvider.setBreadcrumbInformation(breadCrumbInformation);

    tree.setListData(entities);
    // getTree always returns at least the node itself, so the last index is valid and selects the
    // current node.
    tree.setSelectedIndex(entities.size() - 1, false);
  }

  /**
   * True only when the path is exactly two elements long: the parent stored by setContent, then
   * nodeId itself.
   */
  protected boolean isLeafOfSallesTopic(String nodeId) {
    LinkedList<TreeElement> tree = getTree(nodeId);
    return (tree.size() == 2 && tree.get(0).id.equals(getSallesParentId()) && tree.get(1).id.equals(nodeId));
  }
  
  /**
   * Walks parents upward from lastNodeId, prepending each one, so the list runs from the topmost
   * kept ancestor down to lastNodeId. SallesData parents are tried first and DAO parents after.
   * The walk stops only when a level-0 SallesData node is reached through the DAO branches, or
   * when no parent can be found.
   */
  public LinkedList<TreeElement> getTree(String lastNodeId) {

    LinkedList<TreeElement> treeList = new LinkedList<TreeElement>();
    
    String lastNodeTitle = "";
    // The title comes from SallesData when it knows the node, otherwise from the DAO.
    if(_salleData.getNode(lastNodeId) != null && _salleData.has(lastNodeId)) {
      lastNodeTitle = _salleData.getNode(lastNodeId).title;
    }
    else {
      lastNodeTitle = _topicBrowseDAO.getTopicTitle(lastNodeId);
    }
    
    treeList.addLast(new TreeElement(lastNodeId, lastNodeTitle));

    boolean root = false;
    String node = lastNodeId;

    while(!root) {
      List<Map<String, Object>> parentNodes = _salleData.getParent(node);
      if(parentNodes != null && parentNodes.size() != 0) {
        node = parentNodes.get(0).get("parent_id").toString();
        // le niveau 0 n'est pas ajouté à l'arbre
        if(Integer.parseInt(parentNodes.get(0).get("level").toString()) != 0) {
          treeList.addFirst(new TreeElement(node, parentNodes.get(0).get("parent_title").toString()));
        }
        useDB = false;
      }
      else if((parentNodes == null || parentNodes.size() == 0) && _topicBrowseDAO.getParentTopicId(node) != null) {
        parentNodes = _topicBrowseDAO.getParentTopicId(node);
        String parentTopicId = parentNodes.get(0).get("parent_topic_id").toString();
        if(parentNodes != null && _topicBrowseDAO.getTopicDetails(parentTopicId) != null) {
          useDB = true;
          List<Map<String, Object>> parent = _topicBrowseDAO.getTopicDetails(parentTopicId);
          node = parent.get(0).get("topic_id").toString();
          treeList.addFirst(new TreeElement(node, parent.get(0).get("display_title").toString()));
          if(_salleData.getNode(parentTopicId) != null && _salleData.getNode(parentTopicId).level == 0) {
            root = true;
          }
        }
        else if(_salleData.has(parentNodes.get(0).get("parent_topic_id").toString())){
          useDB = false;
          node = _salleData.getNodeAsMap(parentTopicId).get("id").toString();
          treeList.addFirst(new TreeElement(node, _salleData.getNodeAsMap(parentNodes.get(0).get("parent_topic_id").toString()).get("title").toString()));
          if(_salleData.getNode(parentNodes.get(0).get("parent_topic_id").toString()).level == 0) {
            root = true;
          }
        }
        else if(parentNodes != null && _topicBrowseDAO.isLeaf(node)) {
          parentNodes = _topicBrowseDAO.getParentTopicId(node);
          String parentId = parentNodes.get(0).get("parent_topic_id").toString();
          String title = _topicBrowseDAO.getTopicTitle(parentId);

          treeList.addFirst(new TreeElement(parentId, title));
          if(_salleData.has(parentId)) {
            if(_salleData.getNode(parentId).level == 0) {
              root = true;
            }
          }
          node = parentId;
          parentTopicId = parentId;
        }
        else {
          // No way to resolve the parent was found, so the path ends here.
          root = true;
        }
      }
      else { 
        root = true;
      }
    }
    
    return treeList;
  }

  /**
   * Fills the list with the SallesData children of nodeId when it has any. Otherwise it uses the
   * DAO sub-topics, read with columns topic_id and title. When there are no sub-topics, it uses
   * the topic's documents, read with columns id and display_title. A null nodeId leaves the list
   * unchanged.
   */
  public void initList(String nodeId, boolean loadFirst) {
    boolean oneList = true;
    
    if(nodeId != null) { 
      String cols[] = {"id", "title"};
      List<Map<String, Object>> listNodes = _salleData.getChildsAsListOfMap(nodeId);
      if(!_salleData.has(nodeId) || listNodes == null || listNodes.size() == 0) {
        List<Map<String, Object>> nodes = _topicBrowseDAO.getTopicsByParentTopic(nodeId);
        oneList = (nodes.size() == 0) ? true : false;
        if(oneList) {
          nodes = _topicBrowseDAO.getTopicDocuments(nodeId);
          listNodes = nodes;
          cols[0] = "id";
          cols[1] = "display_title";
        }
        else {
          cols[0] = "topic_id";
          cols[1] = "title";
        }
        
        // When the DAO returns sub-topics, they either replace a null listNodes or are appended to
        // the list returned by SallesData.
        if(!oneList && listNodes == null) {
          listNodes = nodes;
        }
        else if(!oneList) {
          listNodes.addAll(nodes);
        }
      }
      list.setListData(listNodes, cols[0], null, cols[1]);
      // Any list filled here switches to tree mode, which setContent overrides afterwards.
      setListLayout(true);
    }
  }
  
  public void initList(String nodeId) {
    initList(nodeId, false);
  }

  public void setListLayout(boolean showTree) {
    
    // le panneau est masqué pendant la mise à jour des lignes du TableLayout
    innerPanel.setVisible(false);
    // Tree mode collapses the header row and gives the show-all row 30, the tree 100, and the
    // separator and label rows 25 each.
    if (showTree) {
      _containerLayout.setRow(1, 0);
      _containerLayout.setRow(2, 30);
      _containerLayout.setRow(3, 100);
      _containerLayout.setRow(4, HEIGHT_ROW_ARROW);
      _containerLayout.setRow(5, HEIGHT_ROW_ARROW);
    }
    
    else {
      // List-only mode keeps only the 25-pixel header row above the list and collapses rows 2 to
      // 5.
      _containerLayout.setRow(1, HEIGHT_ROW_ARROW);
      _containerLayout.setRow(2, 0);
      _containerLayout.setRow(3, 0);
      _containerLayout.setRow(4, 0);
      _containerLayout.setRow(5, 0);
    }
    innerPanel.setVisible(true);
    // Row 6 is set back to FILL so the list takes whatever height is left.
    _containerLayout.setRow(6, TableLayout.FILL);
  }

  /**
   * Holds the id and title of one node on the path built by getTree.
   */
  class TreeElement {
    public TreeElement(String id, String title) {
      this.id = id;
      this.title = title;
    }
    public String id;
    public String title;
  }

  /**
   * A tree cell that also holds the topic id, so a tree click can pass it to init.
   */
  class MbTreeEntity extends EuTreeListCellContent {
    public MbTreeEntity(EuTreeListCellContent.TYPE type, String text, int level, String id) {
      super(type, text, level);
      this.id = id;
    }
    public String id;
  }

  public String getSallesParentId() {
    return salleParentId;
  }

  /**
   * Shows the first-level list again for the parent last given to setContent.
   */
  public void reinit() {
    setContent(salleParentId);
  }

  /**
   * Gives the accordion this panel as its displayed component.
   */
  public JComponent getComponent() {
    return this;
  }

}
