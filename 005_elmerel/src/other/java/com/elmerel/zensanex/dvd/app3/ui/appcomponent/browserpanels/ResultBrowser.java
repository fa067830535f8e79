/*
 * Shows search-result and dossier documents in the embedded browser, which fills the panel. The
 * constructor stores the instance in a static field used by getInstance, loadDocument and
 * loadResults. It also registers one listener for "resultant" and one for "dossiers". Both apply
 * the toolbar font size and set the matching toolbar, and the resultant one also refreshes the tab
 * state.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;

import java.awt.BorderLayout;
import java.util.Map;

import org.apache.log4j.Category;

public class ResultBrowser extends BrowserPanel {

  private static final long serialVersionUID = -5790822919005291669L;

  /** Get the instance of ResultBrowser singleton */
  public static ResultBrowser getInstance() {
    return _browserPanel;
  }

  private static ResultBrowser _browserPanel;

  private static final Category _LOG = Category.getInstance(ResultBrowser.class);
  String _title;

  public ResultBrowser(EuBrowser browser) {
    super(browser);

    setOpaque(false);
    _browserPanel = this;
    setLayout(new BorderLayout());
    addBrowserOnLoadListener(new ResultBrowserLoadedListener());
    addBrowserOnLoadListener(new DossierLoadedListener());
    add(_browser.getComponent(), BorderLayout.CENTER);
  }

  public void setTitle(String title) {
    // Bare ampersands are escaped so the title can be placed into HTML. An existing &amp; is
    // escaped again. A null title throws.
    _title = title.replaceAll("\\&", "&amp;");
  }

  public String getTitle() {
    // Returns the escaped title, or null before setTitle has been called.
    return _title;
  }

  public static void loadDocument(String url) {
    _browserPanel.loadUrl(url);
  }

  public void loadResults(int napp) {
    // The shorter overloads pass empty strings, so the stored title becomes "" and the URL ends in
    // "resulttype=".
    loadResults(napp, "", "");
  }

  public void loadResults(int napp, String resultType) {
    loadResults(napp, resultType, "");
  }

  public void loadResults(int napp, String resultType, String storedTitle) {
    setTitle(storedTitle);

    // For example, napp 42 and resultType "FULLTEXTARTICLES" give "/resultant/" +
    // CARD_SEARCH_PANEL + "/?napp=42&resulttype=FULLTEXTARTICLES".
    _browserPanel.loadUrl("/resultant/" + AbstractControlPanel.CARD_SEARCH_PANEL + "/?napp=" + napp + "&resulttype="
        + resultType);
  }

  /** Listener to reset the toolbar after loading a document in the resultant protocol */
  class ResultBrowserLoadedListener implements BrowserOnLoadListener {
    public void documentLoaded(String protocol, Map<String, String> parameters) {
      _browserPanel.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
      Toolbar.getInstance().setDefaultToolbar("resultant");
      // Each results load also resets the TabbedBrowser tabs.
      TabbedBrowser.getInstance().initTabsState();
    }

    public String[] getProtocolsUsed() {
      return new String[] { "resultant" };
    }
  }

  class DossierLoadedListener implements BrowserOnLoadListener {
    public void documentLoaded(String protocol, Map<String, String> parameters) {

      _browserPanel.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
      // Dossier pages get the "dossiers" toolbar, and no tab reset happens for them.
      Toolbar.getInstance().setDefaultToolbar("dossiers");
    }

    public String[] getProtocolsUsed() {
      return new String[] { "dossiers" };
    }
  }
}
