/*
 * Control panel listing heritage authors that sends the selected one to the main browser as an
 * articles page. Unlike the author browse panel it extends the base control panel directly, builds
 * only the list inside a header-topped bordered panel, and loads its data from the DAO during
 * construction. init(authorId) resets the display and, if it finds the id, selects that author.
 * The title header follows the same pattern as the browse panel: getTitlePanel must be called
 * before resizeContent or setTitleImage.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.author;

import com.elmerel.zensanex.dao.HeritageDAO;
import com.elmerel.zensanex.dvd.app3.controller.authorpopup.AuthorDescContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollableEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Point;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.apache.log4j.Category;

public class HeritageControlPanel extends AbstractControlPanel {

  private HeritageDAO _dao;

  private TitleHeader _titleHeader;

  private String _imageName;

  /**
   * Holds AuthorEntity items built by loadHeritageAuthors; both the listener and getAuthorById
   * cast items to that type.
   */
  protected EuListPanel _authorList;
  protected EuScrollableEditorPane _panelDesc;

  private EuPanel _euLeftPanel;
  private EuPanel _innerPanel;

  private static final Category _LOG = Category.getInstance(HeritageControlPanel.class);

  /**
   * Constructeur qui prend en paramètre un provider d'html pour décrire l'auteur
   * 
   * @param authorContent
   *          le provider de données
   * @param dao
   *          l'interface DAO pour lire les données
   */
  public HeritageControlPanel(AuthorDescContentProvider authorContent, HeritageDAO dao) {

    // initLayout must run before loadHeritageAuthors because that method fills _authorList, which
    // initLayout creates.
    _dao = dao;
    initLayout();
    loadHeritageAuthors();
  }

  private void initLayout() {
    _authorList = new EuListPanel(false, false);
    _authorList.setCellRenderer(new ResultListTextCellRenderer());
    _authorList.addSelectionListener(new IEuListListener() {
      public void onSelectionChanged(Object selection) {
        final AuthorEntity a = (AuthorEntity) selection;
        loadAuthorInformation(a.getId());
      }
    });

    _euLeftPanel = new EuPanel();
    _euLeftPanel.setLayout(new TableLayout(new double[][] { { -1 }, { -1 } }));

    EuPanel euLeftPanelWithIndexTitle = new EuPanel(EuImage.getImage("heritage/header.png"), new Point(0, 0));

    _innerPanel = new EuPanel();
    // Rows are the header image's own height, a 5-pixel gap, the list filling what remains, and a
    // 5-pixel bottom row.
    _innerPanel.setLayout(new TableLayout(new double[][] { { -1 },
        { EuImage.getImage("heritage/header.png").getImage().getHeight(null), 5, -1,
            5 } }));
    _innerPanel.add(euLeftPanelWithIndexTitle, new TableLayoutConstraints(0, 0));
    _innerPanel.add(_authorList, new TableLayoutConstraints(0, 2));
    _innerPanel.add(new EuPanel(), new TableLayoutConstraints(0, 3));
    _innerPanel.setBorder(new EuGraphicBorder("eucomponent/rc-gray", "eucomponent/list"));

    _euLeftPanel.add(_innerPanel, new TableLayoutConstraints(0, 0));

    add(_euLeftPanel);
  }

  /**
   * Initialiser la description l'auteur
   * 
   * @param firstName
   *          le prénom
   * @param lastName
   *          le nom de famille
   * @param desc
   *          la description
   */
  private void initAuthorDesc(String firstName, String lastName, String desc) {

  }

  private void loadHeritageAuthors() {
    List<Map<String, Object>> list = _dao.getAuthors();
    Vector<AuthorEntity> v = new Vector<AuthorEntity>();
    for (Map<String, Object> m : list) {
      // The id is topic_id without its first four characters, e.g. "abcd17" becomes "17", and a
      // shorter value throws StringIndexOutOfBoundsException; the title is stored as the first
      // name and the last name is empty. A missing key throws NullPointerException from toString.
      v.add(new AuthorEntity(m.get("topic_id").toString().substring(4), m.get("title").toString(), ""));
    }
    _authorList.setListData(v);
  }

  /**
   * Initialise le panneau. Si un id est passé en paramètre, on va chercher son index dans la liste et on le sélectionne.
   * 
   * @param authorId
   */
  public void init(String authorId) {
    // The reset happens before the lookup, so a null or unknown id leaves this method selecting
    // nothing.
    reinitDisplay();
    if (authorId != null) {
      int idx = getAuthorById(authorId);
      if (idx != -1) {
        _authorList.setSelectedIndex(idx);
      }
    }
  }

  protected void loadAuthorInformation(String authorId) {
    // For authorId "17" the URL is "/heritage/" + CARD_HERITAGE +
    // "/?authorId=17&pagetype=ARTICLESLIST".
    MainBrowser.getInstance().loadUrl("/heritage/" + AbstractControlPanel.CARD_HERITAGE + "/?authorId=" + authorId + "&pagetype=ARTICLESLIST");
  }

  protected int getAuthorById(String id) {
    // Returns the first row whose id equals the argument, or -1 when none match or the list is
    // empty.
    for (int i = 0; i < _authorList.getRowCount(); i++) {
      if (((AuthorEntity) _authorList.getItem(i)).getId().equals(id)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public void resizeContent(final ResizeButton.STATE state) {
    // The superclass handles the resize first; a closed panel keeps its current title image.
    super.resizeContent(state);
    if (state == ResizeButton.STATE.CLOSED) {
      return;
    }
    if (state == ResizeButton.STATE.EXPANDED) {
      _imageName = "heritage/expanded-title.png";
    } else {
      _imageName = "heritage/title.png";
    }
    // Fails with a NullPointerException if getTitlePanel has not created the header yet.
    setTitleImage(_imageName);
  }

  @Override
  public EuPanel getTitlePanel() {
    // A new header is created on every call, and setTitleImage targets the latest one.
    _titleHeader = new TitleHeader("heritage/title.png");
    return _titleHeader;
  }

  /**
   * Change l'image du header du panneau
   * 
   * @param imageName
   *          le fichier de l'image
   */
  public void setTitleImage(String imageName) {
    _titleHeader.setTitleImage(imageName);
  }

  @Override
  public ImageIcon getCollapsedIcon() {
    return EuImage.getImage("heritage/folded-column.png");
  }

  @Override
  public EuButton getCollapsedTitleButton() {
    return null;
  }
}
