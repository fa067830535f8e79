/*
 * Shows one media item in a window with three parts: a title strip, an embedded browser showing
 * the media page from the local web server, and a collapsible sidebar with the caption and related
 * documents. The constructor needs a fixed order: initGui creates the title, sidebar and browser,
 * initListeners attaches to that browser, and only then does loadMedia fill all three from the
 * first info map of the media DAO. If loading the binary throws MediaNotFoundException,
 * initBrowser keeps asking for the right disc until the binary loads or the user cancels. A lock
 * flag, toggled by the sidebar's padlock button and cleared on closing, is exposed to callers
 * through isLocked.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.mediapopup.MediaPopupContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.ArticleTitle;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocs.MyDocsPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCDDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.WebRendererFactory;
import com.elmerel.zensanex.exceptions.MediaNotFoundException;
import com.webrenderer.IMozillaBrowserCanvas;
import com.webrenderer.event.BrowserAdapter;
import com.webrenderer.event.BrowserEvent;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.apache.log4j.Category;
import org.springframework.context.ApplicationContext;

/**
 * Media popup dialog.
 */
public class MediaPopupDialog extends EuFrame 
{
    public static Category _LOG = Category.getInstance(MediaPopupDialog.class);
    
    private static final int DEFAULT_WIDTH = 800;
    private static final int DEFAULT_HEIGHT = 600;
    
    private IMozillaBrowserCanvas _browser = null;

    /**
     * Read by callers through isLocked and changed through setLock, which also keeps the padlock
     * icon in step.
     */
    private boolean locked;
    
    private ArticleTitle _title;
    private MediaPopupSidebar _sidebar;
    
    private EuButton btResize;
    
    /**
     * Holds the id most recently passed to loadMedia; the sidebar's folder button reads it when
     * clicked.
     */
    private String currentMediaId;
    private MediaDAO dao;
    private MediaPopupContentProvider provider;
    
    public MediaPopupDialog(String mediaId, MediaPopupContentProvider captionProvider)
    {
        super();
        
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // Closing clears the lock; a second window listener added in initListeners blanks
                // the browser.
                setLock(false);
            }
        });
        
        provider = captionProvider;
        
        // Must be set before loadMedia below, which queries it.
        dao = (MediaDAO) GlobalResources.getDaoMap().get("mediaDAO");
        
        initGui();
        initListeners();
        
        loadMedia(mediaId);
    }

    /**
     * Loads the given media into the popup.
     * @param mediaId
     */
    public void loadMedia(String mediaId)
    {
        // Set before the lookup, so even an id with no media info becomes the one the folder
        // button uses.
        currentMediaId = mediaId;
        
        List mediaInfos = dao.getMediaInfo(mediaId);
        
        // With no info the method returns before touching the title, sidebar or browser, so their
        // previous contents remain.
        if (mediaInfos == null || mediaInfos.size() == 0)
            return;
            
        Map mInfo = (Map)mediaInfos.get(0);
        
        String title = mInfo.get("title").toString();
        String copyright = mInfo.get("copyright").toString();
        String titleCp = provider.getTitle(title, copyright);
        _title.initContent(titleCp);
        
        String caption = provider.getCaption(mInfo.get("caption"), mInfo.get("comment"));
        _sidebar.load(mediaId, caption);
        
        String type = (String) mInfo.get("type");
        // initBrowser may block in the disc dialog and may hide the window if the user cancels.
        initBrowser(mediaId, type, title, copyright);
        
        // Only an already visible window is raised; initBrowser made it visible if the binary
        // loaded.
        if (isVisible())
            bringToFront();
    }
    
    /**
     * Loads the media page in the browser, asking for the media's disc
     * until it is inserted or the user cancels.
     * @param mediaId
     * @param type
     * @param title
     * @param copyright
     */
    private void initBrowser(String mediaId, String type, String title, String copyright)
    {
        // The media page is served by the embedded local web server, so the port is read at call
        // time; title and copyright are percent-encoded.
        StringBuffer url = new StringBuffer("http://127.0.0.1:" + GlobalResources.getWebServer().getLocalPort() + "/mediapopup/mediapopup.html");

        url.append("?mediaId=").append(mediaId);
        url.append("&type=").append(type);
        url.append("&title=").append(encodeParam(title));
        url.append("&cp=").append(encodeParam(copyright));
        
        byte[] bytes = null;
        // Each pass retries the binary lookup; the loop ends only by return, after a successful
        // lookup or a cancelled disc dialog.
        while (true)
        {
            String missingVolume = "";
            try {
                bytes = dao.getMediaMainBinary(mediaId);
                setVisible(true);
                
                // An empty binary leaves the window visible but skips loading the page.
                if (bytes.length > 0)
                    BrowserUtil.loadUrl(_browser, url.toString());
                return;
            } catch (MediaNotFoundException mnfe) {
                // strip the "DISQUE" prefix to keep only the volume number
                if ((mnfe.getVolumeId().trim().toUpperCase()).startsWith("DISQUE"))
                    missingVolume = mnfe.getVolumeId().trim().substring(6);
                else
                    missingVolume = mnfe.getVolumeId().trim();
                
                // Example: a volume id " disque 3" trims to "disque 3" and upper-cases to "DISQUE
                // 3", which matches the prefix, so substring(6) of the trimmed id leaves " 3",
                // which is logged and shown in the dialog.
                _LOG.info("Missing volume: " + missingVolume);
                // The browser is blanked before the modal disc dialog, so the previous media page
                // is not left showing while the dialog waits.
                _browser.loadURL("about:blank");
                boolean diskInserted = EuCDDialog.showDialog("\n\n    " + "Veuillez ins\u00e9rer le disque ", "\n\n" + missingVolume
                        );
                // Cancelling hides the window and gives up; confirming loops back to retry the
                // lookup.
                if (!diskInserted) {                    
                    setVisible(false);
                    return;
                }
            }
        }    
    }

    private static String encodeParam(String value)
    {
        try {
            // URLEncoder uses form encoding, which turns spaces into '+', so they are rewritten as
            // %20; a literal plus is already %2B and is left alone. Example: "a b+c" becomes
            // "a+b%2Bc", then "a%20b%2Bc".
            return URLEncoder.encode(value, "UTF-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            return value;
        }
    }

    /**
     * Builds the GUI container.
     */
    private void initGui()
    {
        setLayout(new CardLayout());
        
        JPanel container = new JPanel();
        container.setBackground(Color.white);
        add(container, "container");
        // In TableLayout, -1 means fill and -2 means preferred size: the left column and the lower
        // row take the spare space, so the browser grows with the window while the title, resize
        // button and sidebar keep their preferred sizes.
        container.setLayout(new TableLayout(new double[][] {{-1, -2}, {-2, -1}}));
        
        _title = new MediaTitle();
        
        JPanel pResize = new JPanel();
        pResize.setOpaque(false);
        pResize.setBorder(BorderFactory.createEmptyBorder(4,0,4,2));
        btResize = new EuButton();
        btResize.setIcons("rightPanel/button-masquer.png");
        btResize.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The listener reads _sidebar only when clicked, so creating the sidebar further
                // down is enough; the icon is chosen after the toggle, from the sidebar's new
                // collapsed state.
                _sidebar.collapseSidebar();
                btResize.setIcons(_sidebar.collapsed ? "rightPanel/button-afficher-left.png" : 
                                                              "rightPanel/button-masquer.png");
            }
        });
        pResize.add(btResize);
        
        ApplicationContext context = (ApplicationContext) GlobalResources.instance().getResource("context");
        WebRendererFactory factory = (WebRendererFactory) context.getBean("webRendererFactory");
        _browser = factory.createWebRenderer(null);
        _sidebar = new MediaPopupSidebar();
        
        // Grid placement: title top-left, resize button top-right anchored bottom-right, browser
        // bottom-left, sidebar bottom-right.
        container.add(_title, new TableLayoutConstraints(0, 0));
        container.add(pResize, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.RIGHT, TableLayoutConstraints.BOTTOM));
        container.add(_browser.getCanvas(), new TableLayoutConstraints(0, 1));
        container.add(_sidebar, new TableLayoutConstraints(1, 1));
        
        getContentPane().add(container, "container");
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        
        locked = false;
    }
    
    /**
     * MediaTitle.
     */
    class MediaTitle extends ArticleTitle
    {
        private Image background = EuImage.getImage("mediapopup/background-title.gif").getImage();
        
        public MediaTitle()
        {
            setOpaque(false);
            _title.setOpaque(false);
        }
        
        /** 
         * Paints the title background image before the children.
         * @param g
         */
        protected void paintComponent(Graphics g)
        {
            // Drawn unscaled at the top-left before super.paintComponent, so the title content
            // paints over it.
            g.drawImage(background, 0, 0, null);
            super.paintComponent(g);
        }
    }
    
    private void initListeners()
    {
        _browser.addBrowserListener(new BrowserAdapter()
        {
            public void onLoadIntercept(BrowserEvent e)
            {
                // Links using the article scheme are blocked inside the popup and opened by
                // ArticleBrowser instead; every other URL loads normally.
                String url = e.getURL();
                
                if (url.startsWith("article://"))
                {
                    e.blockLoad();
                    ArticleBrowser.loadArticleUrl(url);
                }
            }
        });
   
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // Blanking the page on close leaves nothing loaded in the hidden window until the
                // next loadMedia.
                _browser.loadURL("about:blank");
            }
        });
        
    }
    
    public boolean isLocked()
    {
        return locked;
    }

    public void setLock(boolean locked)
    {
        this.locked = locked;
        // The icon update comes after the flag change, since setIconLock reads the outer locked
        // field.
        _sidebar.setIconLock();
    }   
    
    class MediaPopupSidebar extends JPanel
    {
        /**
         * 237 is the 230 pixels given to EuSidebar plus its 7-pixel left border; 85 is the width
         * used both when collapsed and when the sidebar has nothing to show.
         */
        private static final int EXPANDED_SIZE = 237;
        private static final int COLLAPSED_SIZE = 85;
        
        /**
         * One column, whose width setColumn switches between the two sizes, over a filling row for
         * the sidebar and a 28-pixel toolbar row.
         */
        private TableLayout mainLayout = new TableLayout(new double[][] {{EXPANDED_SIZE}, {-1, 28}});
        
        /**
         * Persists across loadMedia calls, so a collapsed sidebar stays collapsed for the next
         * media.
         */
        private boolean collapsed;
        
        private SidebarLegende legende;
        private SidebarRelatedDocs relatedDocs;
        private EuSidebar sidebar;
        private EuButton btLock;
        
        public MediaPopupSidebar()
        {
            setBackground(Color.white);
            setLayout(mainLayout);
            
            legende = new SidebarLegende();

            relatedDocs = new SidebarRelatedDocs();
            
            EuSidebarPanel[] panels = new EuSidebarPanel[] {legende, relatedDocs};
            sidebar = new EuSidebar(panels, 230, COLLAPSED_SIZE);
            sidebar.setBorder(BorderFactory.createEmptyBorder(0,7,0,0));
            
            EuPanel pButtons = new EuPanel(EuImage.getImage("mediapopup/background-toolbar.gif"));
            pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
            EuButton btFolder = new EuButton("mediapopup/bouton-documents-perso.png");
            btFolder.setBorderPainted(true);
            btFolder.setBorder(BorderFactory.createMatteBorder(0,1,0,1,Color.white));
            btFolder.addActionListener(new ActionListener() {
            	public void actionPerformed(ActionEvent e) {
                    // Uses the popup's current media id at click time, then shows the shared
                    // personal documents frame.
                    MyDocsPopupFrame.getInstance().insertMediaIntoFolder(currentMediaId);
                	MyDocsPopupFrame.getInstance().setVisible(true);
                }
            });
            btLock = new EuButton("mediapopup/bouton-cadenas-ouvert.png");
            btLock.addActionListener(new ActionListener() {
            	public void actionPerformed(ActionEvent e) {
            	    // Calls the outer setLock, which flips the flag and refreshes this button's
            	    // icon.
            	    setLock(!locked);
                }
            });
            pButtons.add(Box.createHorizontalGlue());
            pButtons.add(btFolder);
            pButtons.add(btLock);
            
            add(sidebar, new TableLayoutConstraints(0, 0));
            add(pButtons, new TableLayoutConstraints(0, 1));
        }
        
        public void load(String mediaId, String caption)
        {
            boolean displayCaption, displayRelatedDocs;
            // Each init reports whether its panel has content; the assignment inside the condition
            // keeps that result for the check below.
            if (displayCaption = legende.init(caption))
                sidebar.initPanel(legende);
            else
                sidebar.hidePanel(legende);
            
            if (displayRelatedDocs = relatedDocs.init(mediaId))
                sidebar.initPanel(relatedDocs);
            else
                sidebar.hidePanel(relatedDocs);
            
            // With neither caption nor related documents, the resize button is hidden and the
            // column shrinks to COLLAPSED_SIZE whatever the collapsed flag says; otherwise the
            // width follows that flag.
            if (!displayCaption && !displayRelatedDocs)
            {
                btResize.setVisible(false);
                sidebar.hideSidebar();
                mainLayout.setColumn(0, COLLAPSED_SIZE);
            }
            else
            {
                btResize.setVisible(true);
                sidebar.showSidebar();
                mainLayout.setColumn(0, collapsed ? COLLAPSED_SIZE : EXPANDED_SIZE);
            }
        }

    	public void setIconLock()
    	{
    	    // Example: locked true gives "mediapopup/bouton-cadenas-ferme.png", and false gives
    	    // "mediapopup/bouton-cadenas-ouvert.png".
    	    btLock.setIcons("mediapopup/bouton-cadenas-" + (locked ? "ferme" : "ouvert") + ".png");
    	}
        
        public void collapseSidebar()
        {
            // Toggles rather than sets, so successive clicks of the resize button alternate; the
            // flag, the EuSidebar state and the column width change together.
            collapsed = !collapsed;
            sidebar.collapseSidebar(collapsed);
            mainLayout.setColumn(0, collapsed ? COLLAPSED_SIZE : EXPANDED_SIZE);
        }

    }

}
