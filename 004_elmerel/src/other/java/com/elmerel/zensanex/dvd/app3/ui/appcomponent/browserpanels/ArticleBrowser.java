/*
 * Displays an article: a title above the browser canvas on the left, and a 202-pixel sidebar
 * column on the right with a button that collapses it. Static loadArticle builds an article URL
 * and loads it through the single registered instance, or hands a media popup URL to MainBrowser.
 * When an article document completes, the inner load listener sets the article toolbar and menu,
 * optionally jumps to the first occurrence, and attaches a scroll listener. It then syncs the
 * sidebar table of contents to the scroll position, and each later scroll repeats that sync
 * through initTocPos.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar.ArticleSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.ArticleTitle;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mainrightpanel.MainRightPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.webrenderer.IMozillaBrowserCanvas;
import com.webrenderer.dom.IElement;
import com.webrenderer.event.ScrollEvent;
import com.webrenderer.event.ScrollPositionListener;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ArticleBrowser extends BrowserPanel {
    /** Title panel. */
    private ArticleTitle _title;

    /** Sidebar panel. */
    private ArticleSidebar _sidebar;

    /**
     * Used by the static loaders and by initTocPos, and set by the constructor, so calling them
     * before an ArticleBrowser exists throws a NullPointerException.
     */
    private static ArticleBrowser _browserPanel;

    private TableLayout _layout;

    /**
     * Constructor.
     *
     * @param browser
     *            browser panel
     * @param sidebar
     *            sidebar panel
     * @param title
     *            title panel
     */
    public ArticleBrowser(IMozillaBrowserCanvas browser, ArticleSidebar sidebar, ArticleTitle title) {
        super(browser);

        _sidebar = sidebar;
        _title = title;

        _browserPanel = this;

        setLayout(new CardLayout());

        JPanel container = new JPanel();
        container.setBackground(Color.white);
        add(container, "container");

        // Defines two columns (filling content and a 202-pixel sidebar) and two rows (title at
        // preferred height, content filling the rest); hideSidebar switches column 1 between 0 and
        // this width.
        _layout = new TableLayout(new double[][] {
            { TableLayout.FILL, 202.0 },
            { TableLayout.PREFERRED, TableLayout.FILL } });
        container.setLayout(_layout);

        JPanel pResize = new JPanel();
        pResize.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
        pResize.setOpaque(false);
        EuButton resizeButton = new EuButton("rightPanel/button-masquer.png");
        pResize.add(resizeButton);
        resizeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                collapseSidebar(true);
            }
        });

        container.add(_title, new TableLayoutConstraints(0, 0));
        container.add((Component) browser, new TableLayoutConstraints(0, 1));
        // Places the collapse button in the sidebar column on the title row, aligned bottom right.
        container.add(pResize, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.RIGHT, TableLayout.BOTTOM));
        container.add(sidebar, new TableLayoutConstraints(1, 1));

        addBrowserOnLoadListener(new articleLoadedListener(browser));
    }

    private class articleLoadedListener implements BrowserOnLoadListener {

        private IMozillaBrowserCanvas browser;

        public articleLoadedListener(IMozillaBrowserCanvas browser) {
            this.browser = browser;
        }

        /**
         * The nref parameter becomes the toolbar id; a jump parameter with any non-null value runs
         * the page script that moves to the first occurrence.
         */
        public void documentLoaded(String protocol, Map<String, String> parameters) {
            String id = parameters.get("nref");
            Toolbar toolbar = GlobalResources.getToolbar();
            toolbar.setDefaultToolbar("article", id);
            GlobalResources.getUtilMenu().setDefaultMenu("article");
            if (parameters.get("jump") != null) {
                browser.executeScript("EuToolbar.jump1stOccurence()");
            }

            // add TocBarMove listener
            ArticleScrollPositionListener scrollListener = new ArticleScrollPositionListener();

            // ArticleScrollPositionListener implements ScrollPositionListener
            addScrollPositionListenerToAllDocs(scrollListener, browser);

            // init toc pos
            initTocPos();
        }

        public String[] getProtocolsUsed() {
            return new String[] { "article" };
        }
    }

    class ArticleScrollPositionListener implements ScrollPositionListener {

        public void onScrollPositionChange(ScrollEvent event) {
            initTocPos();
        }
    }

    /**
     * Chooses the sidebar TOC entry from the vertical scroll position: reaching the bottom within
     * one pixel gives 99999, a position of 0 gives 0, and anything between is matched against the
     * elements sec0, sec1 and so on. For example, YPos 500, visible height 400 and total height
     * 900 gives 900 >= 899, so the bottom case is taken.
     */
    private void initTocPos() {
        IMozillaBrowserCanvas browser = (IMozillaBrowserCanvas)_browserPanel.getBrowser();

        int posScroll = browser.getScrollBarInfo().getYPos();
        int sec = 0;
        int current = -1;

        // End of the page reached: select the last toc entry
        if (posScroll + browser.getScrollBarInfo().getCurrentHeight() >= browser.getScrollBarInfo().getTotalHeight()-1) {
            current = 99999;
        } else if (posScroll == 0) {
            current = 0;
        } else {
            IElement elt;
            // The scan stops at the first missing secN id, and a later match overwrites an earlier
            // one. With sec0 at top 0 and height 300 and sec1 at top 300 and height 500, position
            // 300 matches both and yields 1; position 350 matches only sec1.
            while ((elt = browser.getDocument().getElementById("sec" + sec)) != null) {
                int top = (int)elt.getOffsetTop();
                int bottom = top + (int)elt.getOffsetHeight();
                if (top <= posScroll && bottom >= posScroll) {
                    current = sec;
                }
                sec++;
            }
        }

        // When no section spans the position, the sidebar keeps its current selection.
        if (current != -1) {
            scrollSidebarToc(current);
        }
    }

    private void scrollSidebarToc(int sequence) {
        _sidebar.scrollToc(sequence);
    }

    /**
     * Called by the collapse button with true: hides the sidebar column and calls
     * setCollapsed(false) on the frame's right panel.
     */
    private void collapseSidebar(boolean collapse) {
        hideSidebar(collapse);
        ApplicationFrame f = GlobalResources.getApplicationFrame();
        f.rightPanel.setCollapsed(!collapse);
    }


    public void hideSidebar(boolean collapse) {
        _sidebar.setVisible(!collapse);
        float width = (collapse ? 0.0f : 202.0f);
        _layout.setColumn(1, width);
    }


    /**
     * @param title
     *            Set the title in the title panel.
     *
     * @param nref
     *            the nref
     */
    public void setTitle(String title, String nref) {
        _title.initContent(title, nref);
    }

    public void clearDisplay() {
        _title.clearContent();
        // Load about blank & hide sidebar
        _browserPanel.loadUrl("about:blank");
        hideSidebar(true);
    }

    /**
     * @param id
     *            nref of the article to load
     */
    public void initSidebar(String id) {
        // initData returns the number of sidebar panels for the article. With none, both the
        // sidebar column and the frame's right panel are hidden; otherwise the right panel is
        // collapsed and the sidebar is shown at full width.
        int nbPanels = _sidebar.initData(id);
        MainRightPanel m = GlobalResources.getApplicationFrame().rightPanel;
        if (nbPanels == 0) {
            hideSidebar(true);
            m.setVisible(false);
        } else {
            m.setCollapsed(true);
            hideSidebar(false);
        }
    }

    public static void loadArticle(String id) {
        loadArticle(id, null, null);
    }

    public static void loadArticle(String id, String type) {
        loadArticle(id, type, null);
    }

    public static void loadArticle(String id, String type, String urlSuffix) {
        if (!DocTypes.isMedia(type)) {
            String url = "article://" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + id + (urlSuffix != null ? urlSuffix : "");
            ContentPanel.instance().showCard("articleBrowser");
            _browserPanel.loadUrl(url);
        } else {
            String url = "showmediapopup://" + AbstractControlPanel.CARD_NOCHANGE + "/?mediaId=" + id + (urlSuffix != null ? urlSuffix : "");
            MainBrowser.loadDocument(url);
        }
    }

    /**
     * Loads the URL exactly as given and does not switch cards.
     */
    public static void loadArticleUrl(String url) {
        _browserPanel.loadUrl(url);
    }
}
