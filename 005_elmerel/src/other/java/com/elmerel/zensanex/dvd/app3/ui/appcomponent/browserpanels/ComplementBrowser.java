/*
 * Shows complement documents in a panel with the ComplementSidebar on the left and, to its right,
 * a column holding an HTML title pane, the embedded browser and an article toolbar. The
 * constructor builds this layout and stores itself and the browser in static fields, which
 * getInstance, loadBibliography and the load listener read. When a "complement" document finishes
 * loading, the listener applies the toolbar's font size and reads the article browser's URL and
 * the current application card to choose between simple query highlighting, advanced expert-search
 * highlighting or disabled highlight buttons. It then resets the toolbar. The sidebar methods pass
 * straight through to the sidebar, and setTitle upper-cases "pc" spans before showing the title.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.MenuSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.complementsidebar.ComplementSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch.ExpertSearchControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.ArticleToolbar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.util.RevertEntity;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;

public class ComplementBrowser extends BrowserPanel {

  private static final long serialVersionUID = 7154966086527786395L;

  /**
   * Returns the most recently constructed instance, or null if none has been built yet.
   */
  public static ComplementBrowser getInstance() {
    return _browserPanel;
  }

  private TableLayout _layout;

  private ComplementSidebar _sidebar;
  private static ComplementBrowser _browserPanel;

  /**
   * Static, so constructing a second instance replaces the browser that the first instance's
   * listener and mouse handler use.
   */
  private static EuBrowser _browser;
  private EuEditorPane _title;
  private ArticleToolbar _toolbar;

  public ComplementBrowser(EuBrowser browser, ComplementSidebar complementSidebar) {
    super(browser);

    _sidebar = complementSidebar;
    _browser = browser;
    _title = new EuEditorPane();
    // A one-pixel bottom rule under the title; setBottomBorder can later change its thickness.
    _title.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Constants.COLOR_EU_PANEL_BORDER));
    _title.setCssFile("/files/HTMLEditorKit.css");
    _browserPanel = this;
    _toolbar = new ArticleToolbar();
    // The panel holds a single card, "container", so CardLayout here just makes that card fill the
    // panel.
    setLayout(new CardLayout());
    setBorder(BorderFactory.createMatteBorder(0, 5, 0, 2, Color.white));

    // Top panel
    EuPanel topContainer = new EuPanel();
    topContainer.setBorder(BorderFactory.createEmptyBorder(15, 0, 0, 0));
    topContainer.setLayout(new BorderLayout());
    topContainer.add(_title, BorderLayout.CENTER);

    // Middle panel
    EuPanel container = new EuPanel();
    container.setLayout(new BorderLayout());

    // Container for the title, the browser and the toolbar
    EuPanel browserContainer = new EuPanel();

    // TableLayout sizes: the 30-pixel first column receives no component, and the second fills the
    // rest. The rows are the title at preferred height (-2), the browser filling the space (-1)
    // and the toolbar at 30 pixels.
    browserContainer.setLayout(new TableLayout(new double[][] { { 30, -1 }, { -2, -1, 30 } }));
    browserContainer.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // Wrapper around the browser component
    EuPanel browserWrapper = new EuPanel();
    browserWrapper.setLayout(new CardLayout());
    browserWrapper.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, Color.white));
    browserWrapper.add(_browser.getComponent(), "browserWrapper");

    // TableLayoutConstraints take (column, row), so title, browser and toolbar stack in column 1.
    browserContainer.add(topContainer, new TableLayoutConstraints(1, 0));
    browserContainer.add(browserWrapper, new TableLayoutConstraints(1, 1));
    browserContainer.add(_toolbar, new TableLayoutConstraints(1, 2));
    container.add(_sidebar, BorderLayout.WEST);
    container.add(browserContainer, BorderLayout.CENTER);
    add(container, "container");

    // Adds a listener to reset the toolbar and the highlighting status after
    // a complement is loaded
    addBrowserOnLoadListener(new complementLoadedListener());

    // Request focus on the browser when one clicks on it
    _browser.getComponent().addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // Gives the browser keyboard focus on click, so key input reaches the page.
        _browser.getComponent().requestFocusInWindow();
      }
    });
  }

  public void initTextSizeButtons(int currentSize) {
    _toolbar.initTextSizeButtons(currentSize);
  }

  /**
   * Builds, for example with nref "123" and pagetype "biblio", "/complement/" + CARD_NOCHANGE +
   * "/?nref=123&pagetype=biblio". Both values are inserted as given.
   */
  public void loadBibliography(String nref, String pagetype) {
    _browserPanel.loadUrl("/complement/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + nref + "&pagetype="
        + pagetype);
  }

  private class complementLoadedListener implements BrowserOnLoadListener {

    public String[] getProtocolsUsed() {
      // Only "complement" documents trigger this listener.
      return new String[] { "complement" };
    }

    public void documentLoaded(String protocol, Map<String, String> parameters) {
      _browserPanel.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");

      // The URL comes from the ArticleBrowser's browser, not this panel's, so the decision below
      // depends on the article that is currently shown.
      EuURL uri = new EuURL(ArticleBrowser.getInstance().getEuBrowser().getURL().toString());

      // Results of the expert search are highlighted with the advanced query bolding below

      if (!ApplicationFrame.getInstance().getCurrentCard().equals(AbstractControlPanel.CARD_EXPERT_SEARCH)
          && uri.getParameter("loadExpertSearchResult") == null) {
        // Reached when the current card is not expert search and the article URL has no
        // loadExpertSearchResult parameter.
        String strSearchTerm = MenuSearchBox.getSearchTerm().trim();

        // Strip the double quotes from the search term

        if (strSearchTerm.indexOf("\"") != -1) {
          // Quotes are removed so a phrase query such as "big cat" is highlighted as big cat.
          strSearchTerm = strSearchTerm.replace("\"", "");
        }

        // Final copies are needed because the anonymous ISlow task captures them.
        final String searchTerm = strSearchTerm;
        final String resultType = uri.getParameter("resulttype");

        // Simple highlighting runs on the search panel card or when resulttype is non-empty, but
        // never for "INDEXEDRESULTS", which falls to the else branch and disables the three
        // highlight buttons.
        if ((ApplicationFrame.getInstance().getCurrentCard().equals(AbstractControlPanel.CARD_SEARCH_PANEL)
            || (resultType != null && resultType.length() > 0))
            && !"INDEXEDRESULTS".equals(resultType)) {
          Slow.doSomethingSlow(new ISlow() {
            public void doSomethingSlow() {
              _toolbar.initQueryBolding(_browser, searchTerm, resultType);
            }
          });
        } else {
          _toolbar.disableButtons(new Toolbar.BUTTON[] { Toolbar.BUTTON.HIGHLIGHT, Toolbar.BUTTON.PREVIOUS_HIGHLIGHT,
              Toolbar.BUTTON.NEXT_HIGHLIGHT });
        }
      } else {
        // Expert-search branch: advanced highlighting only when resulttype is "FULLTEXTARTICLES"
        // or loadExpertSearchResult is "yes". Otherwise nothing is scheduled and the highlight
        // buttons are left unchanged.
        String loadExpertSearchResult = uri.getParameter("loadExpertSearchResult");

        if ("FULLTEXTARTICLES".equals(uri.getParameter("resulttype")) || "yes".equals(loadExpertSearchResult)) {
          final String searchTerm = ExpertSearchControlPanel.getSearchTerm();
          // The expert query is split into separate terms by ArticleBrowser.getTerms before it is
          // passed to the advanced highlighter.
          final ArrayList<String> searchTermsArray = ArticleBrowser.getTerms(searchTerm);
          Slow.doSomethingSlow(new ISlow() {
            public void doSomethingSlow() {
              _toolbar.initQueryBoldingAdvanced(_browser, searchTermsArray);
            }
          });

        }
      }
      // Runs on every path, right after any highlighting task has been handed to Slow.
      _toolbar.setDefaultToolbar("complement");
    }
  }

  public void clearDisplay() {
    // Loading about:blank empties the displayed page.
    _browserPanel.loadExternalUrl("about:blank");
  }

  public void initSidebar(String id, String topic) {
    _sidebar.initData(id, topic);
  }

  private void resizeSidebar(ResizeButton.STATE state) {
    if (state == ResizeButton.STATE.CLOSED) {
      _layout.setColumn(0, 30);
    } else {
      _layout.setColumn(0, 357);
    }
  }

  /**
   * These four methods forward to the sidebar and return its values unchanged.
   */
  public String getThemListFirstIndexId() {
    return _sidebar.getThemListFirstIndexId();
  }

  public void setSelectIndexThemList() {
    _sidebar.setSelectIndexThemList();
  }

  public int getLenghtThemList() {
    return _sidebar.getLenghtThemList();
  }

  public int setLenghtThemList() {
    return _sidebar.setLenghtThemList();
  }

  public void setTitle(String title) {
    // The title is rendered as HTML after initPC has upper-cased its pc spans and reverted
    // entities.
    _title.setCustomText(initPC(title));
  }

  /**
   * Format the content of the pc tags in uppercase letters for complements
   * having pc tags
   * 
   * @param s original content
   * @return Formated content
   */
  private String initPC(String s) {
    // Each span's text runs from just after the opening tag to the next "</span>". If a closing
    // tag is missing, indexOf gives -1 and substring throws. A null argument also throws.
    String tagStart = "<span class=\"pc\">";
    String tagEnd = "</span>";
    int p = s.indexOf(tagStart);
    while (p >= 0) {
      int cs = p + tagStart.length();
      int ce = s.indexOf(tagEnd, cs);
      // For example, <span class="pc">Duval</span> becomes <span class="pc">DUVAL</span>. Java
      // entity reversion happens first, so the characters being upper-cased are real characters
      // rather than entity text.
      String c = s.substring(cs, ce);
      // Go back to the unicode
      c = RevertEntity.revertEntityJava(c);
      // Set the content in uppercase
      c = c.toUpperCase(new Locale("fr", "FR"));
      // concatenate string
      s = s.substring(0, cs) + c + s.substring(ce);
      // if there is a tag find it
      p = s.indexOf(tagStart, ce);
    }
    // After the loop, the whole string, including text outside the spans, goes through HTML entity
    // reversion.
    s = RevertEntity.revertEntityHtml(s);
    return s;
  }

  public void setBottomBorder(int bottom) {
    this._title.setBorder(BorderFactory.createMatteBorder(0, 0, bottom, 0, Constants.COLOR_EU_PANEL_BORDER));
  }
}
