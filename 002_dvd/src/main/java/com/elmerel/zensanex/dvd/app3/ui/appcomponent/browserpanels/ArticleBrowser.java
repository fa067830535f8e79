/*
 * Hosts the article view: a sidebar column on the left, and to its right the title and tools above
 * the embedded browser, with the article toolbar at the bottom. Static methods build article,
 * popup or media URLs and load them through the instance the constructor stored, recording the
 * article id in the static nref field. When an "article" page finishes loading, the inner listener
 * applies the font size, reloads the bibliography, sets up search-term highlighting from the
 * current card and URL parameters, and resets the toolbar and menu. Sidebar resize events change
 * the width of the first layout column; getTerms splits a query into highlight terms.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.ToolsMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.search.MenuSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar.ArticleSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.ArticleTitle;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.ArticleTools;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch.ExpertSearchControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.ArticleToolbar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.IEuSidebarResizedListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.util.DatabaseResourceSelector;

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
import java.util.Date;
import java.util.Map;

import org.apache.log4j.Category;

public class ArticleBrowser extends BrowserPanel {

  private static final long serialVersionUID = 3448786688109852589L;
  private ArticleTitle _title;
  private ArticleTools _tools;
  private ArticleSidebar _sidebar;
  private static ArticleBrowser _browserPanel;
  private TableLayout _layout;
  private static final int CONTENT_LEFT_MARGIN = 22;
  /**
   * Static so the static loaders and the load listener reach the same embedded browser; each new
   * ArticleBrowser replaces it.
   */
  private static EuBrowser _browser;
  /**
   * Set only by loadArticle for non-media types and read by getNREF; loadArticlePopup and
   * loadArticleUrl leave it unchanged.
   */
  public static String nref = "";
  private ArticleToolbar _toolbar;
  private String _titleContent = "";
  private static final Category _LOG = Category.getInstance(ArticleBrowser.class);
  private DatabaseResourceSelector databaseResourceSelector;

  public ArticleBrowser(EuBrowser browser, ArticleSidebar sidebar, ArticleTitle title, ArticleTools tools) {
    super(browser);
    _sidebar = sidebar;
    _title = title;
    _tools = tools;
    _browserPanel = this;
    _browser = browser;

    //article's toolbar
    this._toolbar = new ArticleToolbar();

    //layout
    this.setLayout(new CardLayout());

    // Each time this panel becomes visible, TabbedBrowser is given this panel's sidebar resize
    // button.
    this.addComponentListener(new ComponentAdapter() {

      @Override
      public void componentShown(ComponentEvent e) {
        TabbedBrowser.getInstance().setResizeButton(_sidebar.getResizeButton());
      }
    });

    //panels
    EuPanel container = new EuPanel();
    EuPanel browserContainerHolder = new EuPanel();
    EuPanel browseContainer = new EuPanel();

    //layout
    add(container, "container");
    // Column 0 holds the sidebar at 346 px, the same width resizeSidebar restores for any state
    // other than CLOSED.
    this._layout = new TableLayout(new double[][]{
              {346, TableLayout.FILL},
              {TableLayout.FILL},});

    container.setLayout(this._layout);
    // The bottom row is a fixed 47 px for the article toolbar.
    browserContainerHolder.setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.FILL, 47}}));
    // Column 0 is the 22 px left margin of the content; the title and browser sit in column 1.
    browseContainer.setLayout(new TableLayout(new double[][]{{CONTENT_LEFT_MARGIN, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.FILL}}));

    //title & tools panel
    EuPanel topContainer = new EuPanel();
    topContainer.setLayout(new BorderLayout());

    EuPanel toolsPane = new EuPanel(new BorderLayout());
    toolsPane.add(_tools, BorderLayout.LINE_END);

    topContainer.add(toolsPane, BorderLayout.PAGE_START);
    topContainer.add(_title, BorderLayout.CENTER);

    //browser
    EuPanel browserWrapper = new EuPanel();
    browserWrapper.setLayout(new CardLayout());

    browserWrapper.add(_browser.getComponent(), "browserWrapper");


    //add everything to container
    browseContainer.add(topContainer, new TableLayoutConstraints(1, 0));
    browseContainer.add(browserWrapper, new TableLayoutConstraints(1, 1));

    browseContainer.setBackground(Constants.COLOR_BROWSER_CONTENT_BG);
    browseContainer.setOpaque(true);

    browserContainerHolder.add(browseContainer, new TableLayoutConstraints(0, 0));
    browserContainerHolder.add(this._toolbar, new TableLayoutConstraints(0, 1));

    container.add(sidebar, new TableLayoutConstraints(0, 0));
    container.add(browserContainerHolder, new TableLayoutConstraints(1, 0));

    //add listener : sets up the toolbar and highlighting once an article is loaded
    this.addBrowserOnLoadListener(new articleLoadedListener());

    sidebar.setListener(new IEuSidebarResizedListener() {

      public void sidebarResized(ResizeControl.STATE state) {
        resizeSidebar(state);
      }
    });


    //re-activate the browser when it is clicked
    _browser.getComponent().addMouseListener(new MouseAdapter() {

              @Override
              public void mouseClicked(MouseEvent e) {
                _browser.getBrowser().activate();
              }
            });
  }

  public static ArticleBrowser getInstance() {
    return _browserPanel;
  }

  public void scrollToMedia(String id) {
    // The id is escaped so it cannot end the single-quoted JavaScript string literal.
    executeScript("UEUtils.scrollToElement('" + toJsStringContent(id) + "',-50)");
  }

  private static String toJsStringContent(String value) {
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if ((c < 128 && Character.isLetterOrDigit(c)) || c == ' ' || c == '-' || c == '_' || c == '.') {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

  public void initTextSizeButtons(int currentSize) {
    this._toolbar.initTextSizeButtons(currentSize);
  }

  /**
   * Registered in the constructor and run only for the "article" protocol named in
   * getProtocolsUsed.
   */
  private class articleLoadedListener implements BrowserOnLoadListener {

    public void documentLoaded(String protocol, Map<String, String> parameters) {

      _browser.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
      //check if we come from search
      EuURL uri = new EuURL(getEuBrowser().getURL().toString());

      // The bibliography is keyed by the static nref set by the last loadArticle call, not by the
      // URL just loaded.
      ComplementBrowser.getInstance().clearDisplay();
      ComplementBrowser.getInstance().loadBibliography(getNREF(), "DEFAULT");

      // Takes the simple-search path unless the expert search card is showing or the URL carries
      // loadExpertSearchResult.
      if (!ApplicationFrame.getInstance().getCurrentCard().equals(AbstractControlPanel.CARD_EXPERT_SEARCH) && uri.getParameter("loadExpertSearchResult") == null) {

        String strSearchTerm = MenuSearchBox.getSearchTerm().trim();

        // Quotes are removed so a quoted phrase is highlighted as plain words.
        if (strSearchTerm.indexOf("\"") != -1) {
          strSearchTerm = strSearchTerm.replace("\"", "");
        }

        final String searchTerm = strSearchTerm;
        final String resultType = uri.getParameter("resulttype");

        // Highlighting runs when the search panel card is showing or the URL has a non-empty
        // resulttype, but never when that resulttype is INDEXEDRESULTS.
        if ((ApplicationFrame.getInstance().getCurrentCard().equals(AbstractControlPanel.CARD_SEARCH_PANEL)
                || (resultType != null && resultType.length() > 0)) && !"INDEXEDRESULTS".equals(resultType)) {

          //Défini le type des éléments présent dans la recherche afin de configurer la toolbar présent en bas d'article.
          _toolbar.initQueryBolding(_browser, searchTerm, resultType);

          // The same bolding call runs once directly and again later from the event queue inside a
          // Slow task.
          EventQueue.invokeLater(new Runnable() {

            public void run() {
              Slow.doSomethingSlow(new Slow() {

                public void doSomethingSlow() {
                  _toolbar.initQueryBolding(_browser, searchTerm, resultType);
                  slowFinished();
                }
              });
            }
          });
        } else {
          // Lorsqu'un article est afficher par le navigateur, on le défile à la ligne
          // référencé par l'article
          String nref = parameters.get("nref");
          // For example an nref of "123#45" scrolls to index 45; an nref without '#' causes no
          // scroll. The local nref hides the static field.
          if ((nref != null && !nref.isEmpty())) {
            String[] idx = nref.split("#");

            if (idx.length > 1) {
              _browser.executeScript("EuToolbar.scrollToIndex('" + toJsStringContent(idx[1]) + "')");
            }
          }
          // Outside search, the highlight buttons are disabled because there are no terms to step
          // through.
          _toolbar.disableButtons(new Toolbar.BUTTON[]{Toolbar.BUTTON.HIGHLIGHT, Toolbar.BUTTON.PREVIOUS_HIGHLIGHT,
                    Toolbar.BUTTON.NEXT_HIGHLIGHT});
        }
      } else {
        // Expert-search path: highlights only for full-text results or when loadExpertSearchResult
        // is "yes".
        final String loadExpertSearchResult = uri.getParameter("loadExpertSearchResult");

        // A missing parameter counts as not matching.
        if ("FULLTEXTARTICLES".equals(uri.getParameter("resulttype")) || "yes".equals(loadExpertSearchResult)) {

          String strSearchTerm = ExpertSearchControlPanel.getSearchTerm();

          //Permet de découper en mot chaque terme afin de les surligné
          final ArrayList<String> searchTermsArray = ArticleBrowser.getTerms(strSearchTerm);

          // The terms are computed before the Slow task starts, so the task bolds using the search
          // term read at this point.
          Slow.doSomethingSlow(new Slow() {

            public void doSomethingSlow() {
              _toolbar.initQueryBoldingAdvanced(_browser, searchTermsArray);
              slowFinished();
            }
          });
        }
      }

      // Runs after every branch, so each loaded article gets the default toolbar and current font
      // size.
      _toolbar.setDefaultToolbar("article");
      _toolbar.initFontResizePanel(Toolbar.getInstance().getCurrentSize());

      // The menu update is posted to the event queue and runs after pending events.
      EventQueue.invokeLater(new Runnable() {

        public void run() {
          ToolsMenu.getInstance().setDefaultMenu("article");
        }
      });

      //SI l'attribut jump existe, scroll to results.
      if (parameters.get("jump") != null) {
        // Only checks that the parameter exists; its value is ignored.
        _browser.executeScript("EuToolbar.jump1stOccurence()");
      }
    }

    public String[] getProtocolsUsed() {
      return new String[]{"article"};
    }
  }

  private void scrollSidebarToc(int sequence) {
    _sidebar.scrollToc(sequence);
  }

  /**
   * Only CLOSED narrows the column to 31 px; every other state restores 346 px. TabbedBrowser is
   * updated in both cases.
   */
  private void resizeSidebar(ResizeControl.STATE state) {
    if (state == ResizeControl.STATE.CLOSED) {
      this._layout.setColumn(0, 31);
    } else {
      this._layout.setColumn(0, 346);
    }

    //update resize panel info
    TabbedBrowser.getInstance().updateResizePanel(state);
  }

  /**
   * Hiding sets the column to 0 px. Showing first forces the sidebar back to NORMAL so its size
   * matches the 346 px column.
   */
  public void showHideSidebar(boolean show) {
    this._sidebar.setVisible(show);

    if (show) {
      //force size
      this._sidebar.forceSidebarSize(ResizeControl.STATE.NORMAL);
      this.resizeSidebar(ResizeControl.STATE.NORMAL);
    } else {
      this._layout.setColumn(0, 0);
    }
  }

  public void setTitle(String title, String nref) {
    _title.initContent(title, nref);
    _titleContent = title;
  }

  public String getTitle() {
    return _titleContent;
  }

  public void loadAuthors(String nref) {
    _sidebar.initContent(nref);
  }

  /**
   * Blanks the page by loading about:blank and hides the sidebar, which collapses its column to 0
   * px.
   */
  public void clearDisplay() {
    _title.clearContent();
    ArticleBrowser._browserPanel.loadExternalUrl("about:blank");
    showHideSidebar(false);
  }

  /**
   * The sidebar is shown only when loadSidebarContent reports at least one panel. Both timings are
   * logged at error level.
   */
  public void initSidebar(String id) {
    Date startTime = new Date();
    int nbPanels = _sidebar.loadSidebarContent(id);
    Date endTime = new Date();
    _LOG.error("<<<<< ArticleBrowser.initSidebar _sidebar.loadSidebarContent - " + (endTime.getTime() - startTime.getTime()));

    startTime = new Date();
    showHideSidebar(nbPanels > 0);
    endTime = new Date();
    _LOG.error("<<<<< ArticleBrowser.initSidebar showHideSidebar - " + (endTime.getTime() - startTime.getTime()));
  }

  /**
   * The type parameter is added only for dossier types, and urlSuffix is appended verbatim. The
   * URL is loaded by MainBrowser, and nref is not updated.
   */
  public static void loadArticlePopup(String id, String type, String urlSuffix) {
    String url = "/showarticlepopup/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + id
            + (DocTypes.isDossier(type) ? ("&type=" + type) : "")
            + (urlSuffix != null ? urlSuffix : "");

    MainBrowser.getInstance().loadUrl(url);
  }

  public static void loadArticle(String id) {
    loadArticle(id, null, null);
  }

  public static void loadArticle(String id, String type) {
    loadArticle(id, type, null);
  }

  /**
   * A null type, or any non-media type, loads as an article into this panel with a random URL part
   * appended. Media types open a media popup through MainBrowser instead.
   */
  public static void loadArticle(String id, String type, String urlSuffix) {
    String url;
    if (type != null && DocTypes.isMedia(type)) {
      url = "/showmediapopup/" + AbstractControlPanel.CARD_NOCHANGE + "/?mediaId=" + id;
      MainBrowser.getInstance().loadUrl(url);
    } else {
      nref = id;
      url = "/article/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + id
              + (urlSuffix != null ? urlSuffix : "");
      _browserPanel.loadUrl(url + BrowserUtil.getRandomUrlPart());
    }

  }

  /**
   * Loads the URL exactly as given, with no random part and no change to nref.
   */
  public static void loadArticleUrl(String url) {
    _browserPanel.loadUrl(url);
  }

  public String getNREF() {
    return nref;
  }

  /**
   * Only the first pair of double quotes is taken out as a phrase, keeping its case. The rest is
   * split on parentheses and on ET, SAUF and OU in all upper or all lower case with a space on
   * each side, then lowercased, with empty and duplicate terms skipped. For example droit ET (bail
   * OU loyer) becomes "droit,,bail,loyer," and gives [droit, bail, loyer].
   */
  public static ArrayList<String> getTerms(String query) {

    ArrayList<String> termsList = new ArrayList<String>();

    String quoteTerm = null;

    // A lone quote with no closing quote is left in the query and no phrase is extracted.
    if (query.contains("\"") && query.indexOf("\"", query.indexOf("\"") + 1) != -1) {
      quoteTerm = query.substring(query.indexOf("\""), query.indexOf("\"", query.indexOf("\"") + 1) + 1);
      query = query.replace(quoteTerm, "");
    }

    if (quoteTerm != null) {
      quoteTerm = quoteTerm.replace("\"", "");
      termsList.add(quoteTerm);
    }

    query = query.replaceAll("\\(|\\)| ET | et | SAUF | sauf | OU | ou ", ",");

    // Runs of spaces collapse to one space, but spaces next to a comma remain part of the
    // neighbouring term.
    query = query.replaceAll(" {1,}", " ").trim().toLowerCase();

    String[] termTab = query.split(",");
    for (int i = 0; i != termTab.length; i++) {
      if (!termsList.contains(termTab[i]) && !termTab[i].equals("")) {
        termsList.add(termTab[i]);
      }
    }

    return termsList;
  }

  public DatabaseResourceSelector getDatabaseResourceSelector() {
    return databaseResourceSelector;
  }

  public void setDatabaseResourceSelector(DatabaseResourceSelector databaseResourceSelector) {
    this.databaseResourceSelector = databaseResourceSelector;
  }
}
