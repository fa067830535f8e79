/*
 * Shows one media item in a frame with a title bar, an embedded browser and a collapsible sidebar
 * that holds the caption and related documents. loadMedia reads the item's row from MediaDAO,
 * fills the title and sidebar at once, and defers initBrowser to the Swing event queue.
 * initBrowser builds the mediapopup.html URL and checks that the main binary can be read; while
 * its volume is missing, it asks for the disc and retries. The locked flag is shared between the
 * frame and its inner sidebar, whose lock button toggles it. Closing hides the frame rather than
 * disposing it.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.mediapopup.MediaPopupContentProvider;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuProtocol;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.network.EuWebServer;
import com.elmerel.zensanex.dvd.app3.network.IEuProtocolFilter;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.TitlePanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCDDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.IEuSidebarResizedListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.exceptions.MediaNotFoundException;
import com.elmerel.zensanex.util.RevertEntity;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.log4j.Category;

public class MediaPopupDialog extends EuFrame
{
  public static Category _LOG = Category.getInstance(MediaPopupDialog.class);
  /**
   * Both DAOs are looked up once, when the class loads, from the shared map in GlobalResources.
   */
  private static MediaDAO dao = (MediaDAO) GlobalResources.getDaoMap().get("mediaDAO");
  private static MyDocumentsDAO myDocsDAO = (MyDocumentsDAO) GlobalResources.getDaoMap().get("myDocumentsDAO");
  /**
   * Fixed size in pixels of the content container.
   */
  private final static int DEFAULT_WIDTH = 800;
  private final static int DEFAULT_HEIGHT = 600;

  private EuBrowser _browser = null;
  /**
   * Lock state returned by isLocked and changed by setLock or by the sidebar's lock button; it
   * starts false.
   */
  private boolean locked;

  private TitlePanel _title;
  /**
   * Static, so it refers to the sidebar of the most recently constructed dialog; setLock reaches
   * the lock icon through it.
   */
  public static MediaPopupSidebar _sidebar;
  /**
   * Id last passed to loadMedia; the My Documents button reads it when clicked.
   */
  private String currentMediaId;
  public MediaPopupContentProvider provider;

  private TableLayout _layout;
  
  /**
   * Most recently constructed dialog, returned by getInstance; it is null until a dialog is built.
   */
  private static MediaPopupDialog _this;

  public MediaPopupDialog(String mediaId, MediaPopupContentProvider captionProvider)
  {
    _this = this;
    setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    provider = captionProvider;
    // initGui must run before loadMedia, because loadMedia fills _title, _sidebar and _browser.
    initGui();
    initListeners();
    loadMedia(mediaId);
  }

  public static MediaPopupDialog getInstance(){
	  return _this;
  }  

  private void initGui()
  {
    Container contentPane = getContentPane();
    contentPane.setBackground(Color.white);
    contentPane.setLayout(new CardLayout(4, 4));

    EuPanel container = new EuPanel();
    LayoutUtilities.setFixedSize(container, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    // <column 0> : fill <column 1> : preferred <row 0> : preferred <row 1> : fill
    _layout = new TableLayout(new double[][] { { -1, -2 }, { -2, -1 } });
    container.setLayout(_layout);

    _title = new TitlePanel();
    _title.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0),
        _title.getBorder()));

    _browser = new EuBrowser();
    // Links using the article protocol are forwarded to ArticleBrowser.loadArticle with the full
    // URL and answered with false. Every other protocol is answered with true.
    _browser.addProtocolFilter(new IEuProtocolFilter()
    {
      public boolean handleProtocolEvent(EuProtocolEvent event, HashMap<String, EuProtocol> protocols)
      {
        EuURL url = event.getEuURL();        
        if (url.getProtocolName().equals("article"))
        {
          ArticleBrowser.loadArticle(event.getURL());
          return false;
        }
        return true;
      }
    });

    _sidebar = new MediaPopupSidebar();

    // The title spans both columns. Below it the browser fills column 0 and the sidebar sits in
    // column 1, whose width the sidebar changes.
    container.add(_title, new TableLayoutConstraints(0, 0, 1, 0));
    container.add(_browser.getComponent(), new TableLayoutConstraints(0, 1));
    container.add(_sidebar, new TableLayoutConstraints(1, 1));

    // The CardLayout holds a single card, so the container fills the content pane inside a 4 px
    // gap on each side.
    contentPane.add(container, "mediaContent");

    setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    locked = false;
    pack();
  }

  public void loadMedia(String mediaId)
  {
    // Stored before the lookup, so the folder button uses this id even when no info row exists.
    currentMediaId = mediaId;

    List<Map<String, Object>> mediaInfos = dao.getMediaInfo(mediaId);
    // With no info row, the method returns while the title, sidebar and browser still show the
    // previous media.
    if (mediaInfos == null || mediaInfos.size() == 0)
    {
      return;
    }
    Map<String, Object> mInfo = mediaInfos.get(0);

    final String title = mInfo.get("swing_title").toString();
    final String copyright = mInfo.get("copyright").toString();
    final String titleCp = provider.getTitle(title, copyright);
    _title.initContent(titleCp);

    String caption = provider.getCaption(mInfo.get("caption"), mInfo.get("comment"));
    _sidebar.load(mediaId, caption);

    final String type = (String) mInfo.get("type");
    // The browser load, which may loop on disc prompts, runs on a later turn of the event queue,
    // after the title and sidebar are updated.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        initBrowser(mediaId, type, title, copyright);        
      }
    });
  }

  
  private void initBrowser(String mediaId, String type, String title, String copyright)
  {    
    try
    {
      // Entities are turned back into characters before UTF-8 URL encoding. If that throws, the
      // error is logged and the title is appended as it was.
      title = URLEncoder.encode(RevertEntity.revertEntityJava(title), "UTF-8");
    }
    catch (Exception e)
    {
      _LOG.error(e.toString(), e);
    }
    copyright = UriHelper.encode(RevertEntity.revertEntityJava(copyright));

    StringBuffer url = new StringBuffer("/docroot/mediapopup/mediapopup.html");

    url.append("?mediaId=");
    url.append(mediaId);
    url.append("&type=");
    url.append(type);
    url.append("&title=");
    url.append(title);
    url.append("&cp=");
    url.append(copyright);
    
    boolean diskInserted = true;
    // Repeats until the main binary is read or the user declines the disc prompt.
    while(diskInserted)
    {
      String missingVolume = null;
      try
      {
        byte[] bytes = dao.getMediaMainBinary(mediaId);
        // The frame is shown before loading. An empty binary leaves the browser unchanged but
        // still ends the loop.
        setVisible(true);
        if (bytes.length > 0)
        {
          BrowserUtil.loadUrl(_browser, url.toString());
        }
        break;
      }
      catch(MediaNotFoundException mnfe)
      {
        // A volume id such as "Disque 2" is trimmed, and because its upper-case form starts with
        // DISQUE, it is cut after its first six characters, giving " 2". Any other id is used
        // whole after trimming.
        if (mnfe.getVolumeId().trim().toUpperCase().startsWith("DISQUE"))
        {
          missingVolume = mnfe.getVolumeId().trim().substring(6);
        }
        else
        {
          missingVolume = mnfe.getVolumeId().trim();
        }
        if(_LOG.isInfoEnabled())
        {
          _LOG.info("Missing volume: " + missingVolume);
        }
      }

      // The browser is blanked before the disc prompt, so nothing from the previous media stays
      // visible.
      _browser.loadExternalUrl("about:blank");

      // A true result retries the read; false hides the frame and gives up.
      diskInserted = EuCDDialog.showDialog("\n\n    Veuillez insérer le disque ", "\n\n" + missingVolume);
      if(!diskInserted)
      {
        setVisible(false);
        return;
      }
    }
  }

  private void initListeners()
  {
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        // Closing clears the lock and loads a centred wait image served by the local web server,
        // so the hidden frame holds that placeholder until new content is loaded.
        setLock(false);
        _browser.loadHTML("<html><body><table style=\"width:100%;height:100%\" valign=\"middle\" align=\"center\"><tr><td valign=\"middle\" align=\"center\"><img src=\"http://localhost:" 
            + EuWebServer.getInstance().getLocalPort()
            + "/docroot/images/shared/wait.gif\"></td></tr></table></body></html>");
      }
    });
  }

  public boolean isLocked()
  {
    return locked;
  }

  public void setLock(boolean lock)
  {
    locked = lock;
    _sidebar.setIconLock();
  }

  /**
   * Inner class, so it shares the dialog's locked flag, _layout, _browser and currentMediaId.
   */
  public class MediaPopupSidebar extends EuPanel
  {
    /**
     * Sidebar widths in pixels for the collapsed state and for every other state.
     */
    private final static int EXPANDED_SIZE = 226;
    private final static int COLLAPSED_SIZE = 110;

    private SidebarLegend _legend;
    private SidebarRelatedDocs _relatedDocs;
    private EuButton _btLock;
    private EuButton _btFolder;

    /**
     * One column at the expanded width; the sidebar fills the height above a 22 px row of buttons.
     */
    private TableLayout _sLayout = new TableLayout(new double[][] { { EXPANDED_SIZE }, { -1, 22 } });
    
    private EuSidebarPanel[] _panels;
    /**
     * The EuSidebar itself; inside this class, this name hides the dialog's static _sidebar.
     */
    private EuSidebar _sidebar;
    private MyDocumentsPopupMenu _myDocumentsPopupMenu;

    public MediaPopupSidebar()
    {
      setBackground(Color.white);
      setLayout(_sLayout);

      _legend = new SidebarLegend();
      _relatedDocs = new SidebarRelatedDocs();
      _panels = new EuSidebarPanel[] { _legend, _relatedDocs };

      _sidebar = new EuSidebar();
      _sidebar.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
      _sidebar.init(_panels);

      _sidebar.setListener(new IEuSidebarResizedListener()
      {
        public void sidebarResized(ResizeButton.STATE state)
        {
          // CLOSED narrows both the dialog's column 1 and this panel's column 0 to 110 px, and any
          // other state widens both to 226 px, so the two layouts always match.
          int width = (state == ResizeButton.STATE.CLOSED ? COLLAPSED_SIZE : EXPANDED_SIZE);
          _layout.setColumn(1, width);
          _sLayout.setColumn(0, width);
          setFolderIcon(state);
          _browser.getComponent().repaint();
        }
      });

      _myDocumentsPopupMenu = new MyDocumentsPopupMenu(myDocsDAO);

      EuPanel pButtons = new EuPanel();
      pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));

      _btFolder = new EuButton();
      setFolderIcon(ResizeButton.STATE.NORMAL);
      _btFolder.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // The menu goes 230 px left of the button's right edge and 67 px above its top. A button
          // at x 300 with width 40 gives x 110.
          int x = _btFolder.getX() + _btFolder.getWidth() - 230;
          int y = _btFolder.getY() - 67;
          // The media id is read at click time, so the menu always targets the media shown at that
          // moment.
          _myDocumentsPopupMenu.show(_btFolder, x, y, currentMediaId, "media");
        }
      });

      _btLock = new EuButton();
      setIconLock();
      _btLock.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Flips the dialog's flag directly, then refreshes the icon the same way setLock does.
          locked = !locked;
          setIconLock();
        }
      });

      pButtons.add(_btFolder);
      pButtons.add(_btLock);

      add(_sidebar, new TableLayoutConstraints(0, 0));
      add(pButtons, new TableLayoutConstraints(0, 1));
    }

    /**
     * Each panel's init reports whether it has anything to show, and panels with nothing are
     * hidden. When both are empty, the whole EuSidebar is hidden and the dialog's column shrinks
     * to the collapsed width. Otherwise the sidebar is shown at NORMAL size and the column gets
     * the expanded width.
     */
    public void load(String mediaId, String caption)
    {
      boolean displayCaption = _legend.init(caption);
      boolean displayRelatedDocs = _relatedDocs.init(mediaId);
      
      if(displayCaption)
      {
        _sidebar.initPanel(_legend);
      }
      else
      {
        _sidebar.hidePanel(_legend);
      }
      
      if(displayRelatedDocs)
      {
        _sidebar.initPanel(_relatedDocs);
      }
      else
      {
        _sidebar.hidePanel(_relatedDocs);
      }
      
      if(!displayCaption && !displayRelatedDocs)
      {
        _sidebar.setVisible(false);
        _layout.setColumn(1, COLLAPSED_SIZE);
      }
      else
      {
        _sidebar.setVisible(true);
        _sidebar.forceSidebarSize(ResizeButton.STATE.NORMAL);
        _layout.setColumn(1, EXPANDED_SIZE);
      }
    }

    public void setIconLock()
    {
      // Uses media-toolbar-locked.png when locked and media-toolbar-unlocked.png otherwise.
      String iconName = "mediapopup/media-toolbar-" + (locked ? "" : "un") + "locked.png";
      _btLock.setIcons(iconName);
    }

    private void setFolderIcon(ResizeButton.STATE state)
    {
      if (state == ResizeButton.STATE.CLOSED)
      {
        _btFolder.setIcons("mediapopup/media-toolbar-mydocuments-reduced.png");
      }
      else
      {
        _btFolder.setIcons("mediapopup/media-toolbar-mydocuments.png");
      }
    }

  }

}
