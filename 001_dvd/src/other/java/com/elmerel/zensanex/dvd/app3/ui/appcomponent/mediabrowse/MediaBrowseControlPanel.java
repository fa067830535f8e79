/*
 * Shows a folder-style path and a content list for one node of a media hierarchy, and moves to
 * another node when either one is clicked. init(nodeId) drives everything. initTree walks parent
 * links through MediaBrowseDAO to build the chain from the root down to the node, shows it in the
 * tree, selects its last entry and points MainBrowser at that node's thumbnails. initList then
 * fills the table with the rows returned for the node. A click on a tree entry or a list row calls
 * init again with that entry's id, so both views always describe the same node.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediabrowse;

import com.elmerel.zensanex.dao.MediaBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList.EuTreeList;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList.EuTreeListCellContent;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel.IMultilineListPanelListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import org.apache.log4j.Category;

public class MediaBrowseControlPanel extends AbstractControlPanel implements IEuListListener
{
  private MediaBrowseDAO dao;
  private EuTreeList _tree;
  private EuHtmlTable _list;
  private TitleHeader _titleHeader;
  private String _imageName;
  private static final Category _LOG = Category.getInstance(MediaBrowseControlPanel.class);

  public MediaBrowseControlPanel(MediaBrowseDAO dao)
  {
    this.dao = dao;
    initGUI();
  }

  private void initGUI()
  {
    EuPanel container = new EuPanel();
    // One fill column. The rows give 30% of the leftover height to the tree, 18 px to the arrow
    // image, 70% to the list and 5 px to a bottom gap.
    container.setLayout(new TableLayout(new double[][] { { -1 }, { 0.3d, 18, 0.7d, 5 } }));
    _tree = new EuTreeList();
    _tree.addListener(new IMultilineListPanelListener()
    {
      public void onSelectionChanged(Object selection)
      {
        MediaBrowseControlPanel.MbTreeEntity entity = (MediaBrowseControlPanel.MbTreeEntity) selection;
        // A tree click re-roots both views on the chosen ancestor, which drops the path below it.
        init(entity.id);
      }
    });
    _list = new EuHtmlTable(new SearchResultHtmlCellRenderer());
    _list.addSelectionListener(this);

    container.add(_tree, new TableLayoutConstraints(0, 0));
    container.add(new EuPanel(EuImage.getImage("shared/arrow-down.gif")),
        new TableLayoutConstraints(0, 1, 0, 1, 1, 1));
    container.add(_list, new TableLayoutConstraints(0, 2));

    add(container);
  }

  public void init(String nodeId)
  {
    // A null id leaves the tree, the list and the main browser unchanged.
    if (nodeId != null)
    {
      initTree(nodeId);
      initList(nodeId);
    }
  }

  private void initTree(String lastNodeId)
  {
    LinkedList<TreeElement> treeList = getTree(lastNodeId);
    Vector<MbTreeEntity> entities = new Vector<MbTreeEntity>();

    int level = 0;
    EuTreeListCellContent.TYPE type;

    // Each element's type depends on its position. Three elements give ROOT, FOLDER, LAST_FOLDER;
    // two give ROOT, LAST_FOLDER; a single element is ROOT_NO_CHILD.
    for (TreeElement elt : treeList)
    {
      if (level == 0)
      {
        type = treeList.size() == 1 ? EuTreeListCellContent.TYPE.ROOT_NO_CHILD : EuTreeListCellContent.TYPE.ROOT;
      } else if (level == treeList.size() - 1)
      {
        type = EuTreeListCellContent.TYPE.LAST_FOLDER;
      } else
      {
        type = EuTreeListCellContent.TYPE.FOLDER;
      }
      entities.add(new MbTreeEntity(type, elt.title, level, elt.id));
      level++;
    }

    _tree.setListData(entities);
    // getTree always returns at least the node itself, so size() - 1 is never negative and selects
    // the deepest entry, which is the node passed to init.
    _tree.setSelectedIndex(entities.size() - 1, false);

    // The thumbnail browser is pointed at the same node through its salle query parameter.
    MainBrowser.loadDocument("/thumbnailbrowser/" + CARD_NOCHANGE + "/?salle=" + entities.get(entities.size() - 1).id);
  }

  /**
   * Tree row that also carries the node id, which the tree selection listener reads back.
   */
  class MbTreeEntity extends EuTreeListCellContent
  {
    public String id;

    public MbTreeEntity(TYPE type, String text, int level, String id)
    {
      super(type, text, level);
      this.id = id;
    }
  }

  /**
   * Plain id and title pair, used only while the path is being built.
   */
  class TreeElement
  {
    public TreeElement(String id, String title)
    {
      this.id = id;
      this.title = title;
    }

    public String id;
    public String title;
  }

  /**
   * Builds the path root first. It starts from the given node and its title from getNode, then
   * asks getParent about the current node, prepends the first row's parent_id and parent_title,
   * and moves up to that parent. It stops when getParent returns null or no rows. For node C under
   * B under A, the list is A, B, C.
   */
  public LinkedList<TreeElement> getTree(String lastNodeId)
  {
    LinkedList<TreeElement> treeList = new LinkedList<TreeElement>();
    String lastNodeTitle = dao.getNode(lastNodeId);
    treeList.addLast(new TreeElement(lastNodeId, lastNodeTitle));
    boolean root = false;
    String node = lastNodeId;
    while (!root)
    {
        List<Map<String, Object>> parents = dao.getParent(node);
      if ((parents != null) && (parents.size() != 0))
      {
        // Only the first parent row is followed; any further rows are ignored.
        node = parents.get(0).get("parent_id").toString();
        treeList.addFirst(new TreeElement(node, parents.get(0).get("parent_title").toString()));
      } else
      {
        root = true;
      }
    }
    return treeList;
  }

  private void initList(String nodeId)
  {
    List<Map<String, Object>> list = dao.getList(nodeId);
    // Each row map is read through its id, type and title keys.
    _list.setListData(list, "id", "type", "title");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener#onSelectionChanged(java
   * .lang.Object)
   */
  public void onSelectionChanged(Object selection)
  {
    // A list click moves into the selected row's node by running init again with its id.
    String nodeId = ((EuListEntity) selection).getId();
    init(nodeId);
  }

  /** @inheritDoc */
  public void resizeContent(ResizeButton.STATE state)
  {
    // After the superclass handles the resize, CLOSED keeps the current title image, EXPANDED
    // switches to the expanded title art, and any other state uses the normal one.
    super.resizeContent(state);
    if (state == ResizeButton.STATE.CLOSED)
    {
      return;
    } else if (state == ResizeButton.STATE.EXPANDED)
    {
      _imageName = "mediabrowse/expanded-title.png";
    } else
    {
      _imageName = "mediabrowse/title.png";
    }
    setTitleImage(_imageName);
  }

  /** @inheritDoc */
  public EuPanel getTitlePanel()
  {
    // A new header is built on each call and stored in _titleHeader, which setTitleImage uses.
    // This method must therefore run before resizeContent or setTitleImage.
    _titleHeader = new TitleHeader("mediabrowse/title.png", "mediabrowse/title.png", "/mediabrowse/" + CARD_BLANK);
    _titleHeader.setBorder(BorderFactory.createEmptyBorder(0, 0, 7, 0));
    return _titleHeader;
  }

  public void setTitleImage(String imageName)
  {
    _titleHeader.setHomeButtonIcon(imageName);
  }

  /** @inheritDoc */
  public ImageIcon getCollapsedIcon()
  {
    return EuImage.getImage("mediabrowse/reduced-title.png");
  }

  /** @inheritDoc */
  public EuButton getCollapsedTitleButton()
  {
    // No collapsed title button is supplied; callers get null.
    return null;
  }
}
