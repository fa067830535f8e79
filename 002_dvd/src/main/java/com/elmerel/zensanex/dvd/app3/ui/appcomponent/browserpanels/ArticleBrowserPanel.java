/*
 * Hosts the article browser, with a sidebar column on the left and, on the right, tab controls,
 * the title and tools, the embedded browser and a toolbar. Static loaders build "/article/..." or
 * popup URLs and send them either to this panel or to MainBrowserPanel. loadArticle also records
 * the requested id in the static nref. When a page with the "article" protocol finishes loading,
 * ArticleLoadedListener applies the font size, reloads the complement bibliography and sets up
 * search-term highlighting, taken from the expert search or from the menu search box. It then
 * resets the toolbar. The static instance is only set by the constructor, so the static loaders
 * that use it need the bean to exist first.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.search.MenuSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar.ArticleSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.ArticleTitle;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.ArticleTools;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.widgets.ShowTabPanelHandler;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.widgets.TabControlsPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch.ExpertSearchControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.ArticleToolbar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.IEuSidebarResizedListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.Slow;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.BorderFactory;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "articleBrowserPanel")
public class ArticleBrowserPanel extends BrowserPanel {
    @SuppressWarnings("unused")
	private static final Logger logger = Logger.getLogger(ArticleBrowserPanel.class);

    /**
     * Width in pixels of the empty column to the left of the embedded browser.
     */
    private static final int CONTENT_LEFT_MARGIN = 42;

    private TabControlsPanel tabControlsPanel;
    private ArticleTitle articleTitle;
    private ArticleTools articleTools;
    private ArticleSidebar articleSidebar;

    private static ArticleBrowserPanel _browserPanel;
    private TableLayout _layout;
    /**
     * Static, yet assigned in each constructor call, so the listener always uses the browser of
     * the most recently built panel.
     */
    private static EuBrowser articleBrowser;
    /**
     * Id of the last article requested through loadArticle. getNREF returns it, and it is used as
     * the bibliography key after each load.
     */
    public static String nref = "";
    
    private ArticleToolbar _toolbar;
    private String _titleContent = "";    
    
    @Autowired
    public ArticleBrowserPanel(ArticleTitle title, ArticleTools articleTools, EuBrowser articleBrowser, ArticleSidebar articleSidebar) {
        super(articleBrowser);
        this.articleSidebar = articleSidebar;
        this.articleTitle = title;
        this.articleTools = articleTools;
        this.articleBrowser = articleBrowser;
        _browserPanel = this;
        
        _toolbar = new ArticleToolbar();
        
        LayoutUtilities.setFixedHeight(_toolbar, 40);
        setLayout(new CardLayout());
        EuPanel container = new EuPanel();
        EuPanel browserContainerHolder = new EuPanel();
        EuPanel browseContainer = new EuPanel();

        this.add(container, "container");

        // Column 0 holds the sidebar at 345px. resizeSidebar and showHideSidebar change it to 24px
        // or 0.
        _layout = new TableLayout(new double[][] {{345, TableLayout.FILL}, {TableLayout.FILL}});
        container.setLayout(_layout);

        //RIGHT PART
        EuPanel contentHolder = new EuPanel();
        // The first 50px row holds the tab controls, and the browser area fills the rest.
        contentHolder.setLayout(new TableLayout(new double[][] {{TableLayout.FILL}, {50, TableLayout.FILL}}));

        tabControlsPanel = new TabControlsPanel(new ShowTabPanelHandler() {
            public void showTabPanel(String cardName) {
                TabbedBrowserPanel.getInstance().showTabPanel(cardName);
                TabbedBrowserPanel.getInstance().revalidate();
            }});
        tabControlsPanel.setSelectedButtonsState(false, true, false);

        //RIGHT PART FORM
        browserContainerHolder.setLayout(new TableLayout(new double[][] {{1.0, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.FILL, 40}}));

        browseContainer.setLayout(new TableLayout(new double[][] {{CONTENT_LEFT_MARGIN, TableLayout.FILL}, {TableLayout.FILL}}));
        articleTitle.setBorder(BorderFactory.createEmptyBorder(0, 40, 6, 0));
        
        EuPanel topContainer = new EuPanel();
        topContainer.setLayout(new BorderLayout());    
        topContainer.setBackgroundColor(Constants.COLOR_BROWSER_CONTENT_BG, BackgroundType.FILL);
        topContainer.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createMatteBorder(0, 0, 1, 0, Color.WHITE),
                    BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0x9f9f9f))));
        
        EuPanel toolsPane = new EuPanel(new BorderLayout());
        toolsPane.add(articleTools, BorderLayout.LINE_END);
        topContainer.add(toolsPane, BorderLayout.PAGE_START);
        topContainer.add(articleTitle, BorderLayout.CENTER);

        EuPanel browserWrapper = new EuPanel();
        browserWrapper.setLayout(new CardLayout());
        // The browser component is the only card in its wrapper, so it fills the whole wrapper
        // cell.
        browserWrapper.add(articleBrowser.getComponent(), "browserWrapper");
        browseContainer.add(browserWrapper, new TableLayoutConstraints(1, 0));
        
        browseContainer.setBackground(Constants.COLOR_BROWSER_CONTENT_BG);
        browseContainer.setOpaque(true);

        browserContainerHolder.add(topContainer, new TableLayoutConstraints(1, 0));
        browserContainerHolder.add(browseContainer, new TableLayoutConstraints(1, 1));
        browserContainerHolder.add(_toolbar, new TableLayoutConstraints(1, 2));
        
        contentHolder.add(tabControlsPanel, new TableLayoutConstraints(0, 0));
        contentHolder.add(browserContainerHolder, new TableLayoutConstraints(0, 1));


        container.add(articleSidebar, new TableLayoutConstraints(0, 0));
        container.add(contentHolder, new TableLayoutConstraints(1, 0));
        
        // This listener only answers "article" documents; see getProtocolsUsed.
        addBrowserOnLoadListener(new ArticleLoadedListener());
        
        articleSidebar.setListener(new IEuSidebarResizedListener(){
            public void sidebarResized(ResizeControl.STATE state)
            {
                resizeSidebar(state);
            }
        });
    }
    
    public static ArticleBrowserPanel getInstance() {
        return _browserPanel;
    }
    
    public void scrollToMedia(String id){
        // The id is placed inside single quotes in the script and scrolled to with an offset of
        // -250.
        executeScript("UEUtils.scrollToElement('"+id+"',-250)");
    }
    
    public void initTextSizeButtons(int currentSize) {
        _toolbar.initTextSizeButtons(currentSize);
    }

    private class ArticleLoadedListener implements BrowserOnLoadListener {
        public void documentLoaded(String protocol, Map<String, String> parameters) {
            articleBrowser.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
            // Parses the browser's current URL for resulttype and loadExpertSearchResult. The
            // other parameters come from the network event instead.
            EuURL uri = new EuURL(getEuBrowser().getURL());
            
            ComplementBrowserPanel.getInstance().clearDisplay();
            // Uses the static nref, which is the last id passed to loadArticle, not the nref of
            // the page that just loaded.
            ComplementBrowserPanel.getInstance().loadBibliography(getNREF(), "DEFAULT");
            // The expert branch runs when the expert search card is showing, or when the URL
            // carries loadExpertSearchResult with any value. Bolding is applied only for
            // FULLTEXTARTICLES results or when that parameter is "yes"; otherwise highlighting is
            // left unchanged.
            if (ApplicationFrame.getInstance().getCurrentCard().equals(AbstractControlPanel.CARD_EXPERT_SEARCH) || uri.getParameter("loadExpertSearchResult") != null) {
               String loadExpertSearchResult = uri.getParameter("loadExpertSearchResult");
               
               if("FULLTEXTARTICLES".equals(uri.getParameter("resulttype")) || "yes".equals(loadExpertSearchResult)){
                   String searchTerm = ExpertSearchControlPanel.getSearchTerm();
                   final ArrayList<String> searchTermsArray = getTerms(searchTerm);
                   Slow.doSomethingSlow(new Slow(){
                   @Override
                   public void doSomethingSlow() {
                        _toolbar.initQueryBoldingAdvanced(articleBrowser, searchTermsArray);
                        slowFinished();
                        }
                   });
               }
           } else {
                // Quotes are stripped from the menu search term, so the input "red car" (in
                // quotes) is bolded as the plain string red car.
                String strSearchTerm = MenuSearchBox.getSearchTerm().trim();            
                if (strSearchTerm.contains("\"")) {
                    strSearchTerm = strSearchTerm.replace("\"", "");
                }
                final String searchTerm = strSearchTerm;
                final String resultType = uri.getParameter("resulttype");
                // && binds tighter than ||, so this reads as (not on the search card and
                // resultType empty) or resultType null or "INDEXEDRESULTS". For example, on the
                // search card with resultType "", every clause is false, so bolding runs with an
                // empty resultType.
                if (!ApplicationFrame.getInstance().getCurrentCard().equals(AbstractControlPanel.CARD_SEARCH_PANEL) && (resultType == null || resultType.length() <= 0)
                        || resultType == null || resultType.equals("INDEXEDRESULTS")) {
                    // This local nref comes from the event and hides the static field. For
                    // "123#sec2" the page scrolls to index sec2; with no '#' it does not scroll.
                    String nref = parameters.get("nref");
                    if (nref != null && !nref.isEmpty()) {
                        String[] idx = nref.split("#");
                        if (idx.length > 1) {
                            articleBrowser.executeScript("EuToolbar.scrollToIndex('" + idx[1] + "')");
                        }
                    }                
                    _toolbar.disableHighlight();
                } else {
                    // Bolding is applied once straight away, then again after pending UI events
                    // have run, inside a Slow task.
                    _toolbar.initQueryBolding(articleBrowser, searchTerm, resultType);
                    EventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            Slow.doSomethingSlow(new Slow() {
                                @Override
                                public void doSomethingSlow() {
                                    _toolbar.initQueryBolding(articleBrowser, searchTerm, resultType);
                                    slowFinished();
                                }
                            });
                        }
                    });
                }
            }
            // The toolbar is reset to the article state after both branches.
            _toolbar.setDefaultToolbar("article");
            _toolbar.initFontResizePanel(Toolbar.getInstance().getCurrentSize());
            
            // Any value of "jump", even an empty one, makes the page jump to the first occurrence.
            if (parameters.get("jump") != null) {
                articleBrowser.executeScript("EuToolbar.jump1stOccurence()");
            }
        }

        public String[] getProtocolsUsed() {
            return new String[] {"article"};
        } 
    }
    
    private void scrollSidebarToc(int sequence) {
        articleSidebar.scrollToc(sequence);
    }
    
    /**
     * CLOSED shrinks the sidebar column to 24px; every other state restores 345px.
     */
    private void resizeSidebar(ResizeControl.STATE state) {   
        if (state == ResizeControl.STATE.CLOSED)
            _layout.setColumn(0, 24);
        else    
            _layout.setColumn(0, 345);
    }
    
    /**
     * Hiding sets the column width to 0. Showing forces the sidebar back to NORMAL and to 345px.
     */
    public void showHideSidebar(boolean show) {
        articleSidebar.setVisible(show);
        if (show) {
            articleSidebar.forceSidebarSize(ResizeControl.STATE.NORMAL);
            resizeSidebar(ResizeControl.STATE.NORMAL);
        } else {
            _layout.setColumn(0, 0);            
        }
    }

    /**
     * The nref argument only goes to the title component; the static nref is not changed.
     */
    public void setTitle(String title, String nref) {
        articleTitle.initContent(title, nref);
        this._titleContent = title;
    }
    
    public String getTitle(){
        return _titleContent;
    }
    
    public void loadAuthors(String nref) {
        articleSidebar.initContent(nref);
    }
    
    /**
     * Loads the blank page through the static instance, not necessarily this one, and then hides
     * the sidebar.
     */
    public void clearDisplay() {
        articleTitle.clearContent();
        _browserPanel.loadExternalUrl("about:blank");
        showHideSidebar(false);
    }
    
    /**
     * Runs later on the event thread. The sidebar is shown only when loadSidebarContent reports at
     * least one panel.
     */
    public void initSidebar(final String id) {
        EventQueue.invokeLater(new Runnable() {
            @Override
			public void run() {
				int nbPanels = articleSidebar.loadSidebarContent(id);
		        showHideSidebar(nbPanels > 0);
            }
        });
    }
          
    /**
     * Builds "/showarticlepopup/<CARD_NOCHANGE>/?nref=<id>", adds "&type=<type>" only for dossier
     * types, then appends the suffix if it is not null. The URL is loaded in MainBrowserPanel.
     */
    public static void loadArticlePopup(String id, String type, String urlSuffix) {
        String url = "/showarticlepopup/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + id + (DocTypes.isDossier(type) ? "&type="+type : "") +
                (urlSuffix != null ? urlSuffix : "");
        MainBrowserPanel.getInstance().loadUrl(url);        
    }
    
    public static void loadArticle(String id) {
        loadArticle(id, null);
    }
    
    public static void loadArticle(String id, String type) {
        loadArticle(id, type, null);
    }
    
    /**
     * Media types open the media popup in MainBrowserPanel and leave nref unchanged. Any other
     * type, including null, updates nref and loads the article URL in this panel, with
     * BrowserUtil's random part appended after the suffix.
     */
    public static void loadArticle(String id, String type, String urlSuffix) {
        if (type != null && DocTypes.isMedia(type)) {
            String url = "/showmediapopup/" + AbstractControlPanel.CARD_NOCHANGE + "/?mediaId=" + id;
            MainBrowserPanel.getInstance().loadUrl(url);
        } else {
            nref = id;
            String url = "/article/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + id + (urlSuffix != null ? urlSuffix : "");
            _browserPanel.loadUrl(url + BrowserUtil.getRandomUrlPart());        
        }
    }
    
    /**
     * Loads the URL exactly as given, without touching nref.
     */
    public static void loadArticleUrl(String url) {
        _browserPanel.loadUrl(url);
    }
    
    public String getNREF() {
        return nref;
    }
    
    /**
     * Example: the query "red car" (in quotes) ET (blue ou green) first yields red car. The rest
     * becomes ",,blue,green," and splits into [red car, blue, green], with empty pieces skipped.
     * Only the first quoted phrase is extracted, and the operators are only removed when they have
     * spaces around them. A null query throws.
     */
    public static ArrayList<String> getTerms(String query){
        ArrayList<String> termsList = new ArrayList<String>();
        String quoteTerm = null;
        
        // only a quoted term with a closing quote is extracted
        if (query.contains("\"") && query.indexOf("\"", query.indexOf("\"")+1) != -1) {
            quoteTerm = query.substring(query.indexOf("\""), query.indexOf("\"", query.indexOf("\"")+1)+1);
            query = query.replace(quoteTerm, "");
        }
        if(quoteTerm != null) {
            quoteTerm = quoteTerm.replace("\"", "");
            termsList.add(quoteTerm);
        }
        
        query = query.replaceAll("\\(|\\)| ET | et | SAUF | sauf | OU | ou ", ",");

        // Runs of spaces collapse, so "a  b" becomes the single term "a b" unless an operator
        // separates them.
        query = query.replaceAll(" {1,}", " ").trim().toLowerCase();//replace more than one spaces by one space, trim and lower case

        final String[] termTab = query.split(",");
        for(int i=0;i!=termTab.length;i++){
            // Duplicates are dropped by exact match. The quoted term keeps its case, so a quoted
            // Foo and a plain foo are both kept.
            if(!termsList.contains(termTab[i]) && !termTab[i].equals("")){
                termsList.add(termTab[i]);
            }
        }
        return termsList;
    }  
}
