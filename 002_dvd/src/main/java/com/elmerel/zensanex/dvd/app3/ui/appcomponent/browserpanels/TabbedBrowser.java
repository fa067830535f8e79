/*
 * Builds the main Swing browsing window. A two-row TableLayout holds a resize strip and tab
 * buttons on top, and a CardLayout of tab cards below. The ALL_CONTENT_CARDS card puts the control
 * panels on the west and, beside them, a content area whose own CardLayout switches between
 * registered top-level browsers above a toolbar; the article and complement browsers are separate
 * tab cards. The constructor stores the instance in a static field that the static loaders and
 * getInstance read. addControlPanels must run before showControlPanel recognises a name, and
 * registerBrowsers before showCard or getCurrentBrowserPanel can reach content browsers; most
 * visual changes are posted to the event queue.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.widgets.ShowTabPanelHandler;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.widgets.TabControlsPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.ControlPanelsContainer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Category;

/**
 * TabbedBrowser est la fenêtre de navigation principale. Elle contient le panneau des contrôles et plusieurs sous browsers
 * avec leur barre d'outils.
 */
public class TabbedBrowser extends BrowserPanel {

    private static final long serialVersionUID = 4165807091637939814L;
    private static final Category _LOG = Category.getInstance(TabbedBrowser.class);
    /**
     * Card name under which _mainPanel is added to _tabsPanel; getCurrentBrowserPanel and
     * getCurrentCard also compare currentCard against it.
     */
    private static final String ALL_CONTENT_CARDS = "ALLCONTENTPANEL";

    /**
     * Left inset of _browserPane, applied only while a registered control panel is shown.
     */
    private static final int CONTENT_LEFT_MARGIN = 22;
    /**
     * Right inset of _browserPane, kept in every border this class sets.
     */
    public final static int CONTENT_RIGHT_MARGIN = 2;
    public final static ImageIcon RESIZE_PANEL_EXPANDED_BG = EuImage.getImage("leftpanel/sidebar-top1.png");
    public final static ImageIcon RESIZE_PANEL_CLOSED_BG = EuImage.getImage("leftpanel/sidebar-top-closed.png");

    private ResultBrowser resultBrowser;
    private ArticleBrowser articleBrowser;
    private ComplementBrowser complementBrowser;

    /**
     * Last constructed instance, assigned in the constructor; null until then, so the static
     * loaders need a constructed browser first.
     */
    private static TabbedBrowser _browser;
    // Ensemble des panneaux de contrôle dont les données ont été chargées au moins une fois.
    private Set<String> _alreadyLoadedSet = new HashSet<String>();
    /**
     * Names collected by addControlPanels; showControlPanel treats a card as a real control panel
     * only if its name is here.
     */
    private Set<String> _controlPanelNames = new HashSet<String>();
    private Map<String, AbstractControlPanel> _controlPanels;
    /**
     * Filled by registerBrowsers; ARTICLE and COMPLEMENT always map to the constructor's
     * instances.
     */
    private HashMap<ContentPanel.BROWSER, BrowserPanel> _browsers;
    private ControlPanelsContainer controlPanelContainer;

    /**
     * Switches browsers inside _browserPane, with cards named after BROWSER constants.
     */
    private CardLayout _lContentCard;
    /**
     * Switches the cards of _tabsPanel: the main panel, the article browser and the complement
     * browser.
     */
    private CardLayout _lCardTabs;
    /**
     * Outer layout; row 0 is the 52-pixel strip that showTitlePanel collapses to 0.
     */
    private TableLayout _tableLayout;

    private EuPanel _mainPanel;
    private EuPanel _tabsPanel;
    private EuPanel resizePanel;
    private TableLayout resizePanelLayout;
    private TabControlsPanel tabControlsPanel;

    private EuPanel _contentPanel;
    private EuPanel _browserPane;

    /**
     * Holds the toString of the last BROWSER passed to showCard; empty until then.
     */
    private String currentCard = "";
    /**
     * Null until the first showControlPanel runnable runs; unrecognised names are still recorded
     * here.
     */
    private String currentControlPanel;

    private Toolbar _toolbar;
    /**
     * Row 1 holds the toolbar: 47 pixels when shown, 0 when showToolbar(false).
     */
    private TableLayout _pageLayout;
    /**
     * Column 0 is PREFERRED while a control panel is shown and 0 for CARD_BLANK.
     */
    private TableLayout _controlPanelLayout;
    /**
     * Set by hideResizePanel and cleared by setResizeButton; while true, updateResizePanel leaves
     * the background image alone.
     */
    private boolean disableResizePanel = false;

    /**
     * Constructeur.
     * <p>
     * Dans la table layout des contrôles, la première colonne (espace réservé aux contrôles) est soit de -2 (taille
     * préférée des panneaux de contrôle), soit de 0 lorsqu'aucun panneau n'est affiché.
     * 
     * @param euBrowser
     * @param resultBrowser
     * @param articleBrowser
     * @param complementBrowser
     * @param toolbar
     */
    public TabbedBrowser(final EuBrowser euBrowser, final ResultBrowser resultBrowser, final ArticleBrowser articleBrowser,
        final ComplementBrowser complementBrowser, Toolbar toolbar) {
        super(euBrowser);
        setOpaque(false);
        // The static field is set before the sub-panels are built, so getInstance already returns
        // this object during construction.
        _browser = this;
        _browsers = new HashMap<ContentPanel.BROWSER, BrowserPanel>();

        controlPanelContainer = new ControlPanelsContainer();

        this.resultBrowser = resultBrowser;
        this.articleBrowser = articleBrowser;
        this.complementBrowser = complementBrowser;

        this._toolbar = toolbar;
        _lCardTabs = new CardLayout();
        _lContentCard = new CardLayout();

        _tabsPanel = new EuPanel(_lCardTabs);
        // One column; the browser pane fills the top row and the toolbar gets a fixed 47-pixel
        // bottom row.
        _pageLayout = new TableLayout(//
            new double[][] { { TableLayout.FILL }, { TableLayout.FILL, 47 } });

        _contentPanel = new EuPanel();
        _browserPane = new EuPanel();
        _browserPane.setBorder(new EmptyBorder(0, 0, 0, CONTENT_RIGHT_MARGIN));
        _contentPanel.setLayout(_pageLayout);
        _browserPane.setLayout(_lContentCard);
        _contentPanel.setBackground(Constants.COLOR_BROWSER_CONTENT_BG);
        _contentPanel.setOpaque(true);
        // add the 2 tiles to the _contentPanel
        _contentPanel.add(_browserPane, new TableLayoutConstraints(0, 0));
        _contentPanel.add(_toolbar, new TableLayoutConstraints(0, 1));

        resizePanel = new EuPanel(new BorderLayout());
        resizePanel.setBackgroundImage(RESIZE_PANEL_EXPANDED_BG);

        _mainPanel = new EuPanel(new BorderLayout());

        // A single PREFERRED column, so the control panels take their own width until
        // showControlPanel sets it to 0.
        _controlPanelLayout = new TableLayout(new double[][] { { TableLayout.PREFERRED }, { TableLayout.FILL } });
        EuPanel wrapperControlPanelContainer = new EuPanel(_controlPanelLayout);
        wrapperControlPanelContainer.add(controlPanelContainer, new TableLayoutConstraints(0, 0));

        _mainPanel.add(wrapperControlPanelContainer, BorderLayout.WEST);
        _mainPanel.add(_contentPanel, BorderLayout.CENTER);

        // Tab buttons report a card name; the handler switches the tab card, then revalidates so
        // the new card is laid out.
        tabControlsPanel = new TabControlsPanel(new ShowTabPanelHandler() {
            @Override
            public void showTabPanel(String cardName) {
                TabbedBrowser.this.showTabPanel(cardName);
                TabbedBrowser.this.revalidate();
            }
        });

        // Column 0 (346 pixels) holds the resize strip and row 0 (52 pixels) the title strip with
        // the tab buttons.
        _tableLayout = new TableLayout(new double[][] {
            // columns
            { 346, TableLayout.FILL },
            // rows
            { 52, TableLayout.FILL } });

        setLayout(_tableLayout);
        add(resizePanel, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.RIGHT, TableLayout.TOP));

        add(tabControlsPanel, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.BOTTOM));
        // The tab cards span both columns of the lower row, so the control panels sit below the
        // resize strip.
        add(_tabsPanel, new TableLayoutConstraints(0, 1, 1, 1, TableLayoutConstraints.FULL, TableLayout.FULL));
        setOpaque(true);
        // No tab is selected initially.
        tabControlsPanel.setSelectedButtonsState(false, false, false);
        _tabsPanel.add(_mainPanel, ALL_CONTENT_CARDS);
        _tabsPanel.add(articleBrowser, String.valueOf(ContentPanel.BROWSER.ARTICLE));
        _tabsPanel.add(complementBrowser, String.valueOf(ContentPanel.BROWSER.COMPLEMENT));
        // CardLayout.show ignores a name with no matching card; in that case the first added card,
        // _mainPanel, stays visible.
        showTabPanel(String.valueOf(ContentPanel.BROWSER.RESULTANT));
    }

    public void setResizeButton(final ResizeControl resizeControl) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                ControlPanelsContainer.getInstance().getCurrentControlPanel();
                // Re-enables the background switching that hideResizePanel turned off, before the
                // state is applied.
                disableResizePanel = false;
                resizePanel.removeAll();
                resizePanel.add(resizeControl, BorderLayout.WEST);
                // updateResizePanel posts its own runnable, so the background is set in a later
                // event than this one.
                updateResizePanel(resizeControl.getState());
                resizePanel.repaint();
                revalidate();
            }
        });
    }

    public void hideResizePanel() {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                disableResizePanel = true;
                resizePanel.removeAll();
                // Change the background image
                resizePanel.setBackgroundImage(EuImage.getImage("tabs/top-left-bg.png"));
                resizePanel.repaint();
                revalidate();
            }
        });
    }

    /**
     * NORMAL, EXPANDED, SNORMAL and SEXPANDED give the expanded image and CLOSED the closed one;
     * disableResizePanel is read when the runnable runs, not when this is called.
     */
    public void updateResizePanel(final ResizeControl.STATE state) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                case NORMAL:
                case EXPANDED:
                case SNORMAL:
                case SEXPANDED:
                    if (!disableResizePanel) {
                        resizePanel.setBackgroundImage(RESIZE_PANEL_EXPANDED_BG);
                    }
                    break;
                case CLOSED:
                    if (!disableResizePanel) {
                        resizePanel.setBackgroundImage(RESIZE_PANEL_CLOSED_BG);
                    }
                    break;
                default:
                    break;
                }
            }
        });
    }

    /**
     * Changes the row height synchronously; revalidate makes the content panel lay out again with
     * or without the toolbar.
     */
    public void showToolbar( boolean show ) {
        if( show ) {
            _pageLayout.setRow( 1, 47 );
        } else {
            _pageLayout.setRow( 1, 0 );
        }
        revalidate();
    }

    public void showTabControls( boolean show ) {
        tabControlsPanel.setVisible( show );
    }

    /**
     * 52 matches the row height set in the constructor.
     */
    public void showTitlePanel( boolean show ) {
        if( !show ) {
            _tableLayout.setRow( 0, 0 );
        } else {
            _tableLayout.setRow( 0, 52 );
        }
    }

    public static TabbedBrowser getInstance() {
        return _browser;
    }

    /**
     * Cette méthode permet d'enregistrer les panneaux de contrôles
     * 
     * @param controlPanels
     * @throws Exception
     */
    public void addControlPanels( Map<String, AbstractControlPanel> controlPanels ) throws Exception {
        // controlPanelContainer is created in the constructor, so this check fails only if the
        // field is later cleared.
        if( controlPanelContainer == null ) {
            throw new Exception( "ControlPanelsContainer is null" );
        }
        controlPanelContainer.registerControlPanels( controlPanels );

        // Names accumulate across calls, with duplicates collapsed by the set; only the map from
        // the latest call is kept below.
        for( String key : controlPanels.keySet() ) {
            _controlPanelNames.add( key );
        }

        _controlPanels = controlPanels;
    }

    /**
     * Affiche un panneau de contrôle et enregistre le panneau courant.
     * 
     * @param cardName
     */
    public void showControlPanel(final String cardName) {
        // cardName must be non-null: the runnable calls equals on it. Three cases follow:
        // CARD_BLANK collapses the control column, hides the container and drops the left margin;
        // an unregistered name only updates currentControlPanel; a registered name shows that
        // panel.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (cardName.equals(AbstractControlPanel.CARD_BLANK)) {
                    _browserPane.setBorder(new EmptyBorder(0, 0, 0, CONTENT_RIGHT_MARGIN));
                    resizePanel.setBackgroundImage(EuImage.getImage("tabs/top-left-bg.png"));

                    _controlPanelLayout.setColumn(0, 0);
                    controlPanelContainer.setVisible(false);
                    currentControlPanel = cardName;
                } else if (!_controlPanelNames.contains(cardName)) {
                    // CARD_NOCHANGE is stored silently, while any other unknown name is logged
                    // first; the layout is untouched in both cases.
                    if (!cardName.equals(AbstractControlPanel.CARD_NOCHANGE)) {
                        _LOG.debug("Unrecognized card name: " + cardName + ", skipping card swap");
                        currentControlPanel = cardName;
                    } else {
                        currentControlPanel = AbstractControlPanel.CARD_NOCHANGE;
                    }
                } else {
                    _browserPane.setBorder(new EmptyBorder(0, CONTENT_LEFT_MARGIN, 0, CONTENT_RIGHT_MARGIN));
                    resizePanel.setBackgroundImage(TabbedBrowser.RESIZE_PANEL_EXPANDED_BG);

                    // Data is loaded once per name. The load is posted as a further event, so it
                    // runs after this layout change, and the name joins _alreadyLoadedSet only
                    // when that event runs.
                    if (!_alreadyLoadedSet.contains(cardName)) {

                        final Map<String, AbstractControlPanel> controlPanelMap = controlPanelContainer.getControlPanels();
                        EventQueue.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                controlPanelMap.get(cardName).loadDataLater();
                                _alreadyLoadedSet.add(cardName);
                            }
                        });
                    }
                    // Restores the column width collapsed by CARD_BLANK before the card becomes
                    // visible.
                    _controlPanelLayout.setColumn(0, TableLayout.PREFERRED);
                    controlPanelContainer.showCard(cardName);
                    controlPanelContainer.setVisible(true);
                    currentControlPanel = cardName;
                    // CARD_CHRONO and CARD_ATLAS open at the SNORMAL size; every other registered
                    // panel opens at NORMAL.
                    if (cardName.equals(AbstractControlPanel.CARD_CHRONO) || cardName.equals(AbstractControlPanel.CARD_ATLAS)) {
                        controlPanelContainer.setPanelSize(ResizeControl.STATE.SNORMAL);
                    } else {
                        controlPanelContainer.setPanelSize(ResizeControl.STATE.NORMAL);
                    }
                }
            }
        });
    }

    public String getCurrentControlPanelCard() {
        return currentControlPanel;
    }

    public EuPanel getBrowserPane() {
        return _browserPane;
    }

    /**
     * Blanks the main instance and all three sub-browsers by loading about:blank in each.
     */
    public void clearDisplay() {
        _browser.loadExternalUrl("about:blank");
        resultBrowser.loadExternalUrl("about:blank");
        complementBrowser.loadExternalUrl("about:blank");
        articleBrowser.loadExternalUrl("about:blank");
    }

    /**
     * After switching the tab card, the container refreshes its resize button to match.
     */
    private void showTabPanel(String cardName) {
        _lCardTabs.show(_tabsPanel, cardName);
        ControlPanelsContainer.getInstance().updateResizeButton();
    }

    public static void loadArticle(String id) {
        loadArticle(id, null, null);
    }

    public static void loadArticle(String id, String type) {
        loadArticle(id, type, null);
    }

    /**
     * Example: id "123" with urlSuffix null gives "/article/" + CARD_NOCHANGE + "/?nref=123", plus
     * a random part, loaded in the article browser. Media ids instead go to the main instance's
     * showmediapopup URL, without a random part.
     */
    public static void loadArticle(String id, String type, String urlSuffix) {
        if (!DocTypes.isMedia(type)) {
            String url = "/article/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + id
                + (urlSuffix != null ? urlSuffix : "");
            ArticleBrowser.getInstance().loadUrl(url + BrowserUtil.getRandomUrlPart());
        } else {
            String url = "/showmediapopup/" + AbstractControlPanel.CARD_NOCHANGE + "/?mediaId=" + id;
            _browser.loadUrl(url);
        }
    }

    /**
     * Charge une URL dans le browser principal.
     * 
     * @param url
     */
    public static void loadArticleUrl(String url) {
        // Loads into the static main instance, not into the article browser.
        _browser.loadUrl(url);
    }

    public String getNREF() {
        return ArticleBrowser.getInstance().getNREF();
    }

    /**
     * Extrait les termes de recherche d'une requête.
     * 
     * @param query
     * @return
     */
    public static ArrayList<String> getTerms(String query) {
        // Example: `Paris ET "tour eiffel" OU Lyon` first yields "tour eiffel", leaving `Paris ET
        // OU Lyon`. The operators then turn this into "paris,,lyon", which splits into paris, an
        // empty string and lyon. The result is [tour eiffel, paris, lyon]. query must be non-null.
        ArrayList<String> termsList = new ArrayList<String>();
        String quoteTerm = null;
        // We split the query in two strings:
        // -quoteTerm String will receive an quoted sentence if
        // exists in the query
        // -query String now contains any other terms presents in
        // the query.
        if (query.contains("\"") && query.indexOf("\"", query.indexOf("\"") + 1) != -1) {
            quoteTerm = query.substring(query.indexOf("\""), query.indexOf("\"", query.indexOf("\"") + 1) + 1);
            query = query.replace(quoteTerm, "");
        }
        if (quoteTerm != null) {
            // The quoted phrase is added before toLowerCase runs, so it keeps its original case.
            quoteTerm = quoteTerm.replace("\"", "");
            termsList.add(quoteTerm);
        }
        // remove boolean term
        query = query.replaceAll("\\(|\\)| ET | et | SAUF | sauf | OU | ou ", ",");
        // suppress the repetition of spaces:
        query = query.replaceAll(" {1,}", " ");
        query = query.trim();
        query = query.toLowerCase();

        // Only commas separate terms: "foo bar" stays one term. Operators match only with a space
        // on each side. Spaces beside a parenthesis are not trimmed per term.
        String[] termTab = query.split(",");

        for (int i = 0; i != termTab.length; i++) {
            // Duplicate check includes the quoted phrase; empty pieces from adjacent commas are
            // skipped.
            if (!termsList.contains(termTab[i]) && !termTab[i].equals("")) { // Suppress redondancies
                termsList.add(termTab[i]);
            }
        }
        return termsList;
    }

    /**
     * Cette méthode enregistre les browsers que nous affichons
     * 
     * @param cmap
     */
    public void registerBrowsers(Map<String, BrowserPanel> cmap) {
        // Only top level browser panels are added to the _browserPane.
        for (String key : cmap.keySet()) {
            // Keys that pass the filter must be BROWSER constant names, or valueOf throws
            // IllegalArgumentException; TAB and ARTICLE2 keys are neither added nor stored.
            BrowserPanel browserPanel = cmap.get(key);
            if (!key.equals(ContentPanel.BROWSER.COMPLEMENT.toString()) && //
                !key.equals(ContentPanel.BROWSER.TAB.toString()) && //
                !key.equals(ContentPanel.BROWSER.ARTICLE2.toString()) && //
                !key.equals(ContentPanel.BROWSER.ARTICLE.toString())) {

                _browserPane.add(browserPanel, key);
                _browsers.put(ContentPanel.BROWSER.valueOf(key), browserPanel);

            }
        }
        // These two overwrite any entry and are tab cards in _tabsPanel, not cards of
        // _browserPane.
        _browsers.put(ContentPanel.BROWSER.ARTICLE, articleBrowser);
        _browsers.put(ContentPanel.BROWSER.COMPLEMENT, complementBrowser);

        for (ContentPanel.BROWSER key : _browsers.keySet()) {
            _LOG.debug("Registered Browser: " + key);
        }

    }

    /**
     * En appelant cette méthode, la carte de contenu correspondante au browser spécifié est affichée.
     * <p>
     * Tab, Complement, Article and Article2 are shown as tab panels; the other browsers are shown within the content
     * card of the main panel.
     * 
     * @param browser
     */
    public void showCard(ContentPanel.BROWSER browser) {
        _LOG.debug("Show registered browser: [" + browser + "]");
        // ARTICLE2 has no tab card of its own and is shown on the ARTICLE card.
        if (browser == ContentPanel.BROWSER.TAB || browser == ContentPanel.BROWSER.COMPLEMENT
            || browser == ContentPanel.BROWSER.ARTICLE || browser == ContentPanel.BROWSER.ARTICLE2) {
            // No ARTICLE2 card is added to the tab panel: it is shown on the ARTICLE card.
            showTabPanel(browser == ContentPanel.BROWSER.ARTICLE2 ? ContentPanel.BROWSER.ARTICLE.toString() : browser.toString());
        } else {
            // Show the main panel, then the browser in the '_lContentCard'
            showTabPanel(ALL_CONTENT_CARDS);
            // The browser must have been added by registerBrowsers; otherwise CardLayout.show
            // leaves the current card unchanged.
            _lContentCard.show(_browserPane, browser.toString());
        }
        currentCard = browser.toString();
    }

    /**
     * Returns the resize panel without changing its visibility.
     */
    public EuPanel showResizePanel() {
        return resizePanel;
    }

    /**
     * Returns null for TAB and ARTICLE2, which registerBrowsers never stores. showCard must have
     * run first: with the initial empty currentCard, valueOf throws IllegalArgumentException.
     */
    public BrowserPanel getCurrentBrowserPanel() {
        return ALL_CONTENT_CARDS.equals(currentCard) ? _browsers.get(ContentPanel.BROWSER.RESULTANT) : _browsers
            .get(ContentPanel.BROWSER.valueOf(currentCard));
    }

    public ContentPanel.BROWSER getCurrentCard() {
        return ALL_CONTENT_CARDS.equals(currentCard) ? ContentPanel.BROWSER.RESULTANT : ContentPanel.BROWSER
            .valueOf(currentCard);
    }

    public BrowserPanel getBrowserPanel(ContentPanel.BROWSER browser) {
        return _browsers.get(browser);
    }

    /**
     * Loads every registered panel synchronously on the calling thread and leaves
     * _alreadyLoadedSet untouched, so showControlPanel still posts loadDataLater for each panel on
     * first display.
     */
    public void loadControlPanelData() {
        final Map<String, AbstractControlPanel> controlPanelMap = controlPanelContainer.getControlPanels();

        for (String key : controlPanelMap.keySet()) {
            final AbstractControlPanel controlPanel = controlPanelMap.get(key);
            controlPanel.loadData();
        }
    }

    /**
     * Initialize the rendering of the tabs.
     */
    public void initTabsState() {
        tabControlsPanel.initTabsState();
    }

    /**
     * Set the tabs rendering according to the data that are available or not. If no data is available the tab is
     * unselected.
     * 
     * @param resultState
     * @param articleState
     * @param complementState
     */
    public void setSelectedButtonsState(boolean resultState, boolean articleState, boolean complementState) {
        // Parameters map in order to the result, article and complement tab buttons; the
        // constructor starts with all three false.
        tabControlsPanel.setSelectedButtonsState(resultState, articleState, complementState);
    }

    public void setVisibleFontResizePanel(boolean visible) {
        _toolbar.setVisibleFontResizePanel(visible);
    }

}
