/*
 * Shows a secondary document page in a panel with a collapsible left sidebar, a title strip above
 * the embedded browser and an article toolbar below it. The constructor builds the nested
 * TableLayout tree once and records itself and the browser in static fields, so getInstance and
 * the load listener refer to the most recently built instance. Pages load through URLs on the
 * complement protocol. When one finishes, the inner listener reapplies the toolbar text size and
 * decides from the current card and the article browser's URL whether term highlighting applies.
 * The sidebar reports resizes back through resizeSidebar, which widens or narrows the first layout
 * column.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.search.MenuSearchBox;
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
import com.elmerel.zensanex.util.RevertEntity;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.EventQueue;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;

public class ComplementBrowser extends BrowserPanel {

    private static final long serialVersionUID = 7154966086527786395L;

    private ArticleToolbar _toolbar;
    /**
     * Set in the constructor and read by getInstance, loadBibliography, clearDisplay and the load
     * listener; the last instance constructed wins.
     */
    private static ComplementBrowser _browserPanel;
    /**
     * Static, so every instance shares the browser passed to the latest constructor call; query
     * bolding in the load listener goes through this field.
     */
    private static EuBrowser _browser;
    /**
     * Two-column layout of the outer container: column 0 holds the sidebar and is set to 346, 31
     * or 0 pixels by resizeSidebar and showHideSidebar, while column 1 fills the rest.
     */
    private TableLayout _layout;
    private ComplementSidebar sidebar;
    /**
     * Width in pixels of the empty first column of browserContainer, which indents both the title
     * and the page from the left edge.
     */
    private static final int article_left_margin = 22;
    /**
     * Title strip above the page; its text is set through setTitle, which upper-cases the pc spans
     * first.
     */
    private EuEditorPane titlePane;

    public ComplementBrowser(EuBrowser browser, ComplementSidebar complementSidebar) {
        super(browser);
        this.sidebar = complementSidebar;
        ComplementBrowser._browser = browser;

        this.titlePane = new EuEditorPane();
        this.titlePane.setBackground(Constants.COLOR_BROWSER_CONTENT_BG);
        this.titlePane.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Constants.COLOR_EU_PANEL_BORDER));
        this.titlePane.setCssFile("/files/HTMLEditorKit.css");

        ComplementBrowser._browserPanel = this;
        this._toolbar = new ArticleToolbar();
        // CardLayout with a single card, so the container fills the whole panel.
        this.setLayout(new CardLayout());

        EuPanel topContainer = new EuPanel();
        topContainer.setBorder(BorderFactory.createEmptyBorder(15, 0, 0, 0));
        topContainer.setLayout(new BorderLayout());
        topContainer.add(titlePane, BorderLayout.CENTER);

        EuPanel container = new EuPanel();
        EuPanel browserContainerHolder = new EuPanel();
        EuPanel browserContainer = new EuPanel();

        this.add(container, "container");

        // 346 matches the open sidebar width that resizeSidebar restores for any state other than
        // CLOSED.
        this._layout = new TableLayout(new double[][] {
                new double[] { 346, TableLayout.FILL }, new double[] { TableLayout.FILL }
        });
        container.setLayout(this._layout);
        // Content goes on top, with the toolbar in a fixed 47-pixel row beneath it.
        browserContainerHolder.setLayout(new TableLayout(new double[][] {
                new double[] { TableLayout.FILL }, new double[] { TableLayout.FILL, 47 }
        }));

        // Row 0 takes the title's preferred height and row 1 gives the rest to the page; column 0
        // is the left margin and stays empty.
        browserContainer.setLayout(new TableLayout(new double[][] {
                new double[] { article_left_margin, TableLayout.FILL },
                new double[] { TableLayout.PREFERRED, TableLayout.FILL }
        }));

        EuPanel browserWrapper = new EuPanel();
        browserWrapper.setLayout(new CardLayout());
        browserWrapper.add(_browser.getComponent(), "browserWrapper");

        browserContainer.add(topContainer, new TableLayoutConstraints(1, 0));
        browserContainer.add(browserWrapper, new TableLayoutConstraints(1, 1));
        browserContainer.setBackground(Constants.COLOR_BROWSER_CONTENT_BG);
        browserContainer.setOpaque(true);

        browserContainerHolder.add(browserContainer, new TableLayoutConstraints(0, 0));
        browserContainerHolder.add(this._toolbar, new TableLayoutConstraints(0, 1));

        container.add(this.sidebar, new TableLayoutConstraints(0, 0));
        container.add(browserContainerHolder, new TableLayoutConstraints(1, 0));

        // Runs after each page load on the complement protocol, as declared by getProtocolsUsed.
        addBrowserOnLoadListener(new complementLoadedListener());
        // Routes sidebar resize changes into resizeSidebar so the column width follows the sidebar
        // state.
        this.sidebar.setListener(new IEuSidebarResizedListener() {
            @Override
            public void sidebarResized(ResizeControl.STATE state) {
                ComplementBrowser.this.resizeSidebar(state);
            }
        });

        // gain focus on mouse click
        _browser.getComponent().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                ComplementBrowser._browser.getBrowser().activate();
            };
        });

        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                // show this panel's resize button once the panel becomes visible
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        TabbedBrowser.getInstance().setResizeButton(ComplementBrowser.this.sidebar.getResizeButton());
                    }
                });
            }
        });

    }

    public void initTextSizeButtons(int currentSize) {
        this._toolbar.initTextSizeButtons(currentSize);
    }

    /**
     * Builds a complement URL from the CARD_NOCHANGE marker plus nref and pagetype, concatenated
     * as given. For example, nref=123 and pagetype=biblio give
     * /complement/<CARD_NOCHANGE>/?nref=123&pagetype=biblio. The sidebar selection is refreshed
     * right after the load call.
     */
    public void loadBibliography(String nref, String pagetype) {
        ComplementBrowser._browserPanel
                .loadUrl("/complement/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + nref
                        + "&pagetype=" + pagetype);
        this.sidebar.updateSelection();
    }

    public static ComplementBrowser getInstance() {
        return _browserPanel;
    }

    public void dropSelections(boolean relatedArticles, boolean relatedTopics, boolean bibliography) {
        this.sidebar.dropSelections(relatedArticles, relatedTopics, bibliography);
    }

    private class complementLoadedListener implements BrowserOnLoadListener {

        @Override
        public void documentLoaded(String protocol,
                                   Map<String, String> parameters) {
            // Reapplies the toolbar's current text size to the newly loaded page through its
            // setFontSize script.
            ComplementBrowser._browserPanel.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
            // The URL read here belongs to the article browser, not this panel, so resulttype and
            // loadExpertSearchResult come from the article that was opened.
            EuURL uri = new EuURL(
                    ArticleBrowser.getInstance().getEuBrowser().getURL().toString());
            // Simple-search branch, taken unless the expert search card is showing or the article
            // URL carries loadExpertSearchResult.
            if (!ApplicationFrame.getInstance().getCurrentCard().equals(AbstractControlPanel.CARD_EXPERT_SEARCH)
                    && (uri.getParameter("loadExpertSearchResult") == null)) {
                // Quotes are stripped, so a phrase query such as "red wine" is passed on as red
                // wine.
                String strSearchTerm = MenuSearchBox.getSearchTerm().trim();
                if (strSearchTerm.indexOf("\"") != -1) {
                    strSearchTerm = strSearchTerm.replace("\"", "");
                }
                String searchTerm = strSearchTerm;
                String resultType = uri.getParameter("resulttype");
                // This is reached when the card is the search panel even if resultType is null or
                // empty. In that case a null resultType does not count as indexed results.
                if (ApplicationFrame.getInstance().getCurrentCard().equals(AbstractControlPanel.CARD_SEARCH_PANEL)
                        || ((resultType != null) && resultType.length() > 0)) {
                    // Indexed results switch off the three highlight buttons instead of bolding
                    // the query.
                    if ("INDEXEDRESULTS".equals(resultType)) {
                        ComplementBrowser.this._toolbar.disableButtons(new Toolbar.BUTTON[] {
                                Toolbar.BUTTON.HIGHLIGHT,
                                Toolbar.BUTTON.PREVIOUS_HIGHLIGHT, Toolbar.BUTTON.NEXT_HIGHLIGHT
                        });
                    } else {
                        ComplementBrowser.this._toolbar.initQueryBolding(ComplementBrowser._browser, searchTerm,
                                resultType);
                    }
                } else {
                    // No search context applies here, so highlighting stays off.
                    ComplementBrowser.this._toolbar.disableButtons(new Toolbar.BUTTON[] {
                            Toolbar.BUTTON.HIGHLIGHT,
                            Toolbar.BUTTON.PREVIOUS_HIGHLIGHT, Toolbar.BUTTON.NEXT_HIGHLIGHT
                    });
                }
            } else {
                String loadExpertSearchResult = uri.getParameter("loadExpertSearchResult");
                // Here either the card is expert search or loadExpertSearchResult is present. A
                // missing resulttype or loadExpertSearchResult parameter counts as no match.
                if ("FULLTEXTARTICLES".equals(uri.getParameter("resulttype"))
                        || "yes".equals(loadExpertSearchResult)) {
                    // Expert search terms are split by ArticleBrowser.getTerms and bolded as a
                    // list rather than as a single string.
                    String searchTerm = ExpertSearchControlPanel.getSearchTerm();
                    ArrayList<String> searchTermsArray = ArticleBrowser.getTerms(searchTerm);
                    ComplementBrowser.this._toolbar.initQueryBoldingAdvanced(ComplementBrowser._browser, searchTermsArray);
                }
            }
            // Runs on every path, after any button changes above.
            ComplementBrowser.this._toolbar.setDefaultToolbar("complement");

        }

        @Override
        public String[] getProtocolsUsed() {
            // Only complement pages trigger documentLoaded.
            return new String[] { "complement" };
        }

    }

    /**
     * CLOSED narrows column 0 to 31 pixels and every other state restores 346; TabbedBrowser is
     * told the new state afterwards.
     */
    private void resizeSidebar(ResizeControl.STATE state) {
        if (state == ResizeControl.STATE.CLOSED) {
            this._layout.setColumn(0, 31);
        } else {
            this._layout.setColumn(0, 346);
        }
        TabbedBrowser.getInstance().updateResizePanel(state);
    }

    /**
     * Showing forces the sidebar back to NORMAL and reopens the column to 346. Hiding sets the
     * column to 0, so the page takes the full width.
     */
    public void showHideSidebar(boolean show) {
        this.sidebar.setVisible(show);
        if (show) {
            this.sidebar.forceSidebarSize(ResizeControl.STATE.NORMAL);
            this.resizeSidebar(ResizeControl.STATE.NORMAL);
        } else {
            this._layout.setColumn(0, 0);
        }
    }

    public void clearDisplay() {
        // Loads about:blank to empty the page.
        _browserPanel.loadExternalUrl("about:blank");
    }

    public void initSidebar(String id, String topic) {
        // The sidebar is shown only when loadSidebarContent reports at least one panel; with 0 it
        // is hidden and column 0 collapses.
        int nbPanels = this.sidebar.loadSidebarContent(id, topic);
        this.showHideSidebar(nbPanels > 0);
    }

    public String getThemListFirstIndexId() {
        return this.sidebar.getThemListFirstIndexId();
    }

    public void setSelectIndexThemList() {
        this.sidebar.setSelectIndexThemList();
    }

    public int getLengthThemList() {
        return this.sidebar.getLengthThemList();
    }

    public void setTitle(String title) {
        this.titlePane.setCustomText(this.initPC(title));
    }

    /**
     * Upper-cases the text inside each <span class="pc"> element using French rules, after
     * converting its entities back to Java characters, and then converts the entities in the whole
     * string for HTML. For example, <span class="pc">&eacute;t&eacute;</span> becomes <span
     * class="pc">ÉTÉ</span>.
     */
    private String initPC(String s) {
        String tagStart = "<span class=\"pc\">";
        String tagEnd = "</span>";
        int p = s.indexOf(tagStart);
        while (p >= 0) {
            int cs = p + tagStart.length();
            // Each opening tag needs a later </span>, since a -1 from indexOf would make substring
            // throw.
            int ce = s.indexOf(tagEnd, cs);
            String c = s.substring(cs, ce);
            // The explicit French locale keeps upper-casing independent of the platform default
            // locale.
            c = RevertEntity.revertEntityJava(c).toUpperCase(new Locale("fr", "FR"));
            s = s.substring(0, cs) + c + s.substring(ce);
            p = s.indexOf(tagStart, ce);
        }
        return RevertEntity.revertEntityHtml(s);
    }

}
