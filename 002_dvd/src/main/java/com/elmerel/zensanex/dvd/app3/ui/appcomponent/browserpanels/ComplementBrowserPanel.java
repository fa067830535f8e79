/*
 * Wraps an injected embedded browser for "complement" pages in a Spring-managed Swing panel. It
 * lays out a resizable sidebar on the left and, on the right, a tab strip above a title pane, the
 * browser and an article toolbar. The constructor stores the panel and its browser in static
 * fields, so getInstance, loadBibliography and the load listener all go through the most recently
 * built instance. When a complement page finishes loading, the inner listener applies the toolbar
 * font size, picks simple-search bolding, expert-search bolding or no highlighting, and then
 * resets the toolbar. The sidebar's width is column 0 of the outer TableLayout: 345 px normally,
 * 24 px when closed and 0 when hidden.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.search.MenuSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.widgets.ShowTabPanelHandler;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.widgets.TabControlsPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.complementsidebar.ComplementSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch.ExpertSearchControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.ArticleToolbar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.IEuSidebarResizedListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.RevertEntity;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("complementBrowserPanel")
public class ComplementBrowserPanel extends BrowserPanel {

    private static final Logger logger = Logger.getLogger(ComplementBrowserPanel.class);

    /**
     * Left inset in pixels, used both by the title pane's empty border and by the first column of
     * the browser container, so the title text lines up with the page content.
     */
    private static final int CONTENT_LEFT_MARGIN = 42;

    /**
     * Static copy of the inherited browser, which the load listener passes to the toolbar for
     * bolding; each construction overwrites it.
     */
    private static EuBrowser _browser;

    private static ComplementBrowserPanel _browserPanel;

    private ComplementSidebar sidebar;

    /**
     * Outer two-column layout whose column 0 width is the sidebar width that resizeSidebar and
     * showHideSidebar change at run time.
     */
    private TableLayout _layout;

    private ArticleToolbar _toolbar;

    private EuEditorPane titlePane;

    private TabControlsPanel tabControlsPanel;

    /**
     * Constructor
     */
    @Autowired
    public ComplementBrowserPanel(EuBrowser complementBrowser, ComplementSidebar complementSidebar) {
        // The super call must come first because it sets the inherited browser field, which is
        // then copied into the static _browser.
        super(complementBrowser);

        sidebar = complementSidebar;
        _browser = browser;

        titlePane = new EuEditorPane();
        titlePane.setBackground(Constants.COLOR_BROWSER_CONTENT_BG);
        titlePane.setBorder(BorderFactory.createEmptyBorder(4, CONTENT_LEFT_MARGIN, 0, 0));
        titlePane.setCssFile("/files/HTMLEditorKit.css");

        _browserPanel = this;

        _toolbar = new ArticleToolbar();
        // The 40 px fixed height matches the 40 px last row that browserContainerHolder reserves
        // for the toolbar.
        LayoutUtilities.setFixedHeight(_toolbar, 40);

        // A CardLayout with the single card "container" makes that panel fill the whole component.
        setLayout(new CardLayout());

        EuPanel topContainer = new EuPanel();
        topContainer.setBackground(Constants.COLOR_BROWSER_CONTENT_BG);
        topContainer.setOpaque(true);
        topContainer.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Constants.COLOR_EU_PANEL_BORDER));
        topContainer.setLayout(new BorderLayout());
        topContainer.add(titlePane, BorderLayout.CENTER);

        // holds sidebar (left) and content (right)
        EuPanel container = new EuPanel();

        EuPanel browserContainerHolder = new EuPanel();
        EuPanel browserContainer = new EuPanel();

        add(container, "container");

        // Column 0 starts at the same 345 px that resizeSidebar restores for any state other than
        // CLOSED, and column 1 takes the remaining width.
        _layout = new TableLayout(new double[][]{
                {345.0, TableLayout.FILL},
                {TableLayout.FILL}});

        container.setLayout(_layout);

        EuPanel contentHolder = new EuPanel();

        // Row 0 is 50 px for the tab controls, and row 1 takes the remaining height for the
        // browser area.
        contentHolder.setLayout(new TableLayout(new double[][]{
                {TableLayout.FILL},
                {50, TableLayout.FILL}}));

        /*
         * tab panel
         */
        tabControlsPanel = new TabControlsPanel(new ShowTabPanelHandler() {
            
            @Override
            public void showTabPanel(String cardName) {
                // Tab switching is delegated to the TabbedBrowserPanel singleton, and revalidate
                // makes the newly shown card get laid out.
                TabbedBrowserPanel.getInstance().showTabPanel(cardName);
                TabbedBrowserPanel.getInstance().revalidate();
            }
        });
        
        // Column 0 is a 1 px strip that stays empty. In column 1 the rows hold the title at its
        // preferred height, the browser filling the middle, and the 40 px toolbar.
        browserContainerHolder.setLayout(new TableLayout(new double[][]{
                {1, TableLayout.FILL},
                {TableLayout.PREFERRED, TableLayout.FILL, 40}}));

        // left margin and browser
        browserContainer.setLayout(new TableLayout(new double[][]{
                {CONTENT_LEFT_MARGIN, TableLayout.FILL},
                {TableLayout.FILL}
        }));

        // browser wrapper panel
        EuPanel browserWrapper = new EuPanel();
        browserWrapper.setLayout(new CardLayout());
        // The browser component sits alone inside a one-card CardLayout wrapper, which makes it
        // fill the wrapper's cell.
        browserWrapper.add(_browser.getComponent(), "browserWrapper");

        browserContainer.add(browserWrapper, new TableLayoutConstraints(1, 0));
        browserContainer.setBackground(Constants.COLOR_BROWSER_CONTENT_BG);
        browserContainer.setOpaque(true);

        browserContainerHolder.add(topContainer, new TableLayoutConstraints(1, 0));
        browserContainerHolder.add(browserContainer, new TableLayoutConstraints(1, 1));
        browserContainerHolder.add(_toolbar, new TableLayoutConstraints(1, 2));
        contentHolder.add(tabControlsPanel, new TableLayoutConstraints(0, 0));
        contentHolder.add(browserContainerHolder, new TableLayoutConstraints(0, 1));

        container.add(sidebar, new TableLayoutConstraints(0, 0));
        container.add(contentHolder, new TableLayoutConstraints(1, 0));

        // Without this listener, complement page loads would get no font size, no highlighting and
        // no toolbar reset.
        addBrowserOnLoadListener(new complementLoadedListener());

        // The sidebar's resize control reports its state, and resizeSidebar turns that state into
        // a width for column 0.
        sidebar.setListener(new IEuSidebarResizedListener() {

            @Override
            public void sidebarResized(ResizeControl.STATE state) {
                resizeSidebar(state);
            }
        });
       
    }

    /**
     * Sets text size buttons deactivation depending on an initial content size.
     * 
     * @param currentSize
     */
    public void initTextSizeButtons(int currentSize) {
        _toolbar.initTextSizeButtons(currentSize);
    }

    /**
     * Loads the complement page for the given nref and page type.
     * 
     * @param nref
     * @param pagetype
     */
    public void loadBibliography(String nref, String pagetype) {
        // The load goes through the static instance. Example: nref "12" and pagetype "biblio" give
        // "/complement/" + CARD_NOCHANGE + "/?nref=12&pagetype=biblio", after which the sidebar
        // refreshes its selection.
        _browserPanel.loadUrl("/complement/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + nref + "&pagetype=" + pagetype);
        sidebar.updateSelection();
    }

    /**
     * Returns the single instance of ComplementBrowserPanel
     * 
     * @return {ComplementBrowserPanel} ComplementBrowserPanel
     */
    public static ComplementBrowserPanel getInstance() {
        return _browserPanel;
    }

    /**
     * Drops the selections of the sidebar lists.
     */
    public void dropSelections(boolean relatedArticles, boolean relatedTopics, boolean bibliography) {
        sidebar.dropSelections(relatedArticles, relatedTopics, bibliography);
    }

    /**
     * Reacts to loads of the "complement" protocol by setting the font size, the highlighting and
     * the toolbar.
     */
    private class complementLoadedListener implements BrowserOnLoadListener {

        @Override
        public void documentLoaded(String protocol, final Map<String, String> parameters) {

            // Pushes the toolbar's current text size into the page through its setFontSize script
            // function.
            _browserPanel.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");

            // The branch decision reads parameters from the URL of ArticleBrowserPanel's browser,
            // not from this panel's browser.
            EuURL uri = new EuURL(ArticleBrowserPanel.getInstance().getEuBrowser().getURL());
            // The simple-search branch runs only when the current card is not expert search and
            // that URL has no loadExpertSearchResult parameter.
            if (!ApplicationFrame.getInstance().getCurrentCard().equals(AbstractControlPanel.CARD_EXPERT_SEARCH)
                    && uri.getParameter("loadExpertSearchResult") == null) {
                String strSearchTerm = MenuSearchBox.getSearchTerm().trim();
                // Double quotes are stripped from the trimmed term, so a phrase query such as "red
                // fox" in quotes is bolded as red fox.
                if (strSearchTerm.contains("\"")) {
                    strSearchTerm = strSearchTerm.replace("\"", "");
                }

                final String searchTerm = strSearchTerm;
                final String resultType = uri.getParameter("resulttype");

                // && binds tighter than ||, so INDEXEDRESULTS always disables highlighting; a
                // null resultType on the search card goes on to highlighting.
                if (!ApplicationFrame.getInstance().getCurrentCard().equals(AbstractControlPanel.CARD_SEARCH_PANEL) && (resultType == null || resultType.length() <= 0) || "INDEXEDRESULTS".equals(resultType)) {
                    _toolbar.disableHighlight();
                } else {
                    // Bolding runs in this panel's browser, using the quote-free term and the
                    // resulttype taken from the article browser's URL.
                    _toolbar.initQueryBolding(_browser, searchTerm, resultType);
                }
            } else {
                // In the expert branch, bolding happens only when resulttype equals
                // FULLTEXTARTICLES (case-insensitive) or loadExpertSearchResult is "yes";
                // otherwise the highlighting is left as it was.
                final String loadExpertSearchResult = uri.getParameter("loadExpertSearchResult");
                // highlight the expert search terms for full text results or expert search results
                if ("FULLTEXTARTICLES".equalsIgnoreCase(uri.getParameter("resulttype")) || "yes".equals(loadExpertSearchResult)) {
                    String searchTerm = ExpertSearchControlPanel.getSearchTerm();
                    // The expert query string is split into separate terms by
                    // ArticleBrowserPanel.getTerms, and the toolbar bolds each of them.
                    ArrayList<String> searchTermsArray = ArticleBrowserPanel.getTerms(searchTerm);
                    _toolbar.initQueryBoldingAdvanced(_browser, searchTermsArray);
                }
            }

            // Both branches end here, so the complement toolbar layout is set after every load
            // this listener handles.
            _toolbar.setDefaultToolbar("complement");
        }

        @Override
        public String[] getProtocolsUsed() {
            return new String[]{"complement"};
        }

    }

    /**
     * CLOSED narrows the sidebar column to a 24 px strip; any other state restores the 345 px
     * width.
     */
    private void resizeSidebar(ResizeControl.STATE state) {
        if (state == ResizeControl.STATE.CLOSED) {
            _layout.setColumn(0, 24.0);
        } else {
            _layout.setColumn(0, 345.0);
        }
    }

    /**
     * Hiding sets column 0 to 0 so the content takes the full width. Showing forces the sidebar to
     * NORMAL and restores 345 px, whatever size it had before.
     */
    public void showHideSidebar(boolean show) {
        sidebar.setVisible(show);
        if (show) {
            sidebar.forceSidebarSize(ResizeControl.STATE.NORMAL);
            resizeSidebar(ResizeControl.STATE.NORMAL);
        } else {
            _layout.setColumn(0, 0);
        }
    }

    /**
     * Loads blank page
     */
    public void clearDisplay() {
        // Clears the browser by loading about:blank through the external-URL path instead of the
        // app's own protocols.
        _browserPanel.loadExternalUrl("about:blank");
    }

    public void initSidebar(String id, String topic) {

        // The sidebar reports how many panels it loaded for this id and topic, and it is hidden
        // when that count is zero.
        int nbPanels = sidebar.loadSidebarContent(id, topic);
        showHideSidebar(nbPanels > 0);
    }

    public String getThemListFirstIndexId() {
        return sidebar.getThemListFirstIndexId();
    }

    public void setSelectIndexThemList() {
        sidebar.setSelectIndexThemList();
    }

    public int getLengthThemList() {
        return sidebar.getLengthThemList();
    }

    public void setTitle(String title) {
        titlePane.setCustomText(initPC(title));
    }

    /**
     * For each span with class "pc", the content is Java-entity-reverted and upper-cased with the
     * French locale while the tags stay in place; the whole string is then HTML-entity-reverted.
     * Example: a span containing "hugo" ends up containing "HUGO". Every opening tag needs a
     * closing tag after it, or substring is given -1 and throws.
     */
    private String initPC(String s) {
        String tagStart = "<span class=\"pc\">";
        String tagEnd = "</span>";
        int p = s.indexOf(tagStart); // position de départ du tag
        while (p >= 0) {
            int cs = p + tagStart.length(); // position de départ du contenu
            int ce = s.indexOf(tagEnd, cs); // position de fin du contenu
            String c = s.substring(cs, ce); // contenu
            c = RevertEntity.revertEntityJava(c).toUpperCase(new Locale("fr", "FR"));
            s = s.substring(0, cs) + c + s.substring(ce);
            p = s.indexOf(tagStart, ce);
        }

        return RevertEntity.revertEntityHtml(s);
    }

}
