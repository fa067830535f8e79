/*
 * Hosts the main document browser with a panel of almanac tools above it. The constructor
 * registers four load listeners, for "almanac", "tfcp", "author" and a group of section protocols.
 * It also adds a network listener that applies the font size after every completed document and
 * switches the toolbar for "mediabrowse" and "thumbnailbrowser" pages. The static showDocument,
 * loadDocument and getInstance rely on the instance the constructor stores in _browserPanel, so
 * loadDocument throws until a MainBrowser has been built.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac.AlmanacByWord;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac.AlmanacTools;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.ToolsMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury.TFCPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.util.Map;

/**
 * Main browser panel. It also hosts the almanac tools above the browser.
 * 
 */
public class MainBrowser extends BrowserPanel {
  private EuBrowser _browser;
  private static MainBrowser _browserPanel;
  EuPanel panelTools = new EuPanel(new BorderLayout());
  private AlmanacTools tools;

  public MainBrowser(EuBrowser browser, AlmanacTools tools) {

    super(browser);

    this.tools = tools;

    // AFTER_LINE_ENDS puts the tools at the trailing edge of the tools panel, which is on the
    // right in left-to-right layouts.
    panelTools.add(tools, BorderLayout.AFTER_LINE_ENDS);

    _browser = browser;

    setLayout(new BorderLayout());

    add(panelTools, BorderLayout.PAGE_START);
    add(browser.getComponent(), BorderLayout.CENTER);

    _browserPanel = this;

    addBrowserOnLoadListener(new AlmanacLoadedListener());
    addBrowserOnLoadListener(new TwentyFirstCenturyLoadedListener());
    addBrowserOnLoadListener(new AuthorLoadedListener());
    addBrowserOnLoadListener(new SalleLoadedListener());

    // Unlike the load listeners, this listener is not filtered by protocol and runs for each
    // completed document.
    _browser.addNetworkListener(new IEuNetworkListener() {
      public void onDocumentComplete(final EuNetworkEvent event) {

        _browser.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");

        // For thumbnail browsing documents, initialize the thumbnail toolbar.

        if (event.getProtocol().equalsIgnoreCase("mediabrowse")
            || event.getProtocol().equalsIgnoreCase("thumbnailbrowser")) {
          // The toolbar change is queued on the AWT event thread rather than run inside the
          // network callback.
          EventQueue.invokeLater(new Runnable() {
            public void run() {
              Toolbar.getInstance().setDefaultToolbar("thumbnailbrowser");
            }
          });
        }
      }
    });
  }

  boolean hasTools = false;

  /**
   * Visibility and the tools' almanac flag are set opposite: showTools(true) shows the panel and
   * calls setAlmanacTools(false).
   */
  public void showTools(boolean b) {
    panelTools.setVisible(b);
    tools.setAlmanacTools(!b);

    repaint();
  }

  /**
   * Only switches cards, to the named control panel in the frame and to the MAIN browser in the
   * content panel. It loads no URL.
   */
  public static void showDocument(String strControlPanelName) {
    ApplicationFrame.getInstance().showCard(strControlPanelName);
    ContentPanel.getInstance().showCard(ContentPanel.BROWSER.MAIN);
  }

  public static void loadDocument(String url) {
    _browserPanel.loadUrl(url);
  }

  /** Get the instance of the MainBrowser singleton */
  public static MainBrowser getInstance() {
    return _browserPanel;
  }

  private class AlmanacLoadedListener implements BrowserOnLoadListener {

    /** Get the protocols used by the listener */
    public String[] getProtocolsUsed() {
      return new String[] { "almanac" };
    }

    /** Execute the code after the document is loaded */
    public void documentLoaded(String protocol, Map<String, String> parameters) {
      // Almanac pages without an "id" parameter get no highlighting and no toolbar reset.
      String id = parameters.get("id");

      if (id == null) {
        return;
      }
      // The query is read when the document loads, and the Slow task then uses that captured
      // value.
      final String query = AlmanacByWord.getSearchText();
      // highlight the query in the almanac document :
      Slow.doSomethingSlow(new ISlow() {
        public void doSomethingSlow() {
          Toolbar.getInstance().initQueryBolding(_browser, query, "");
        }
      });
      // Set right after the highlighting task has been handed to Slow.
      Toolbar.getInstance().setDefaultToolbar("almanac");

    }

  }

  private class TwentyFirstCenturyLoadedListener implements BrowserOnLoadListener {

    /** Get the protocols used by the listener */
    public String[] getProtocolsUsed() {
      return new String[] { "tfcp" };
    }

    /** Execute the code after the document is loaded */
    public void documentLoaded(String protocol, Map<String, String> parameters) {
      // TFC pages need an "nref" parameter; without it the listener does nothing.
      String id = parameters.get("nref");

      if (id == null) {
        return;
      }

      // Here the toolbar and the tools menu are switched before highlighting is scheduled.
      Toolbar.getInstance().setDefaultToolbar("tfcp");
      ToolsMenu.getInstance().setDefaultMenu("tfcp");
      final String query = TFCPanel.getInstance().getSearchText();

      // highlight the query in the document :
      Slow.doSomethingSlow(new ISlow() {
        public void doSomethingSlow() {
          Toolbar.getInstance().initQueryBolding(_browser, query, "");
        }
      });
    }

  }

  private class AuthorLoadedListener implements BrowserOnLoadListener {

    /** Get the protocols used by the listener */
    public String[] getProtocolsUsed() {
      return new String[] { "author" };
    }

    /** Execute the code after the document is loaded */
    public void documentLoaded(String protocol, Map<String, String> parameters) {

      _browser.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
      Toolbar.getInstance().setDefaultToolbar("author");
    }

  }

  private class SalleLoadedListener implements BrowserOnLoadListener {

    /** Get the protocols used by the listener */
    public String[] getProtocolsUsed() {
      // These nine protocols get only the font size update and no toolbar change.
      return new String[] { "biblio", "arts", "sport", "cinema", "science", "science2", "cartes", "musique",
          "historycont" };
    }

    /** Execute the code after the document is loaded */
    public void documentLoaded(String protocol, Map<String, String> parameters) {

      _browser.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
    }

  }

}
