package com.elmerel.zensanex.dvd.app3.ui.appcomponent;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TabbedBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;

import java.awt.CardLayout;
import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;

import org.apache.log4j.Category;

/**
 * The <code>ContentPanel</code> class is a <code>EuPanel</code>
 * singleton giving access to the application browsers. Browser
 * handling is delegated to the <code>TabbedBrowser</code> instance.
 */
public class ContentPanel extends EuPanel {

  private static ContentPanel _me = null;

  private CardLayout _cardLayout = new CardLayout();

  /**
   * <ul>
   * <li>MAIN: main article browser</li>
   * <li>ARTICLE: secondary browser, displays an article</li>
   * <li>THEMATIC: loads a thematic page</li>
   * <li>CHRONO: comparative diagram panel</li>
   * <li>TAB: current tab panel (Browser, Table or Image)</li>
   * <li>RESULTANT: thematic search result panel</li>
   * </ul>
   */
  public enum BROWSER { MAIN, ARTICLE, THEMATIC, CHRONO, TAB, RESULTANT, ARTICLE2, COMPLEMENT, ALPHA };

  public BROWSER currentCard;

  private static final Category _LOG = Category.getInstance(ContentPanel.class);

  private HashMap<BROWSER, BrowserPanel> 

_browsers;

  private ContentPanel() {
    setLayout(_cardLayout);
    // Draws a white line of 1 pixel above and 6 pixels below the content, none at the sides.
    setBorder(BorderFactory.createMatteBorder(1, 0, 6, 0, Color.white));
    _browsers = new HashMap<BROWSER, BrowserPanel>();
  }

  /**
   * returns the singleton
   */
  public static ContentPanel getInstance() {
    // Lazy creation without synchronization, so the first call is expected on one thread (the
    // Swing event thread); two concurrent first calls could build two panels.
    if (_me == null) {
      _me = new ContentPanel();
    }
    return _me;
  }

  /**
   * Returns the <code>BrowserPanel</code> associated to
   * <code>brws</code> key
   */
  public BrowserPanel getBrowserPanel(BROWSER brws) {
    // Delegates to the TabbedBrowser singleton; the local _browsers map and _cardLayout are not
    // consulted here.
    return TabbedBrowser.getInstance().getBrowserPanel(brws);
  }

  public BROWSER getCurrentCard() {
    return TabbedBrowser.getInstance().getCurrentCard();
  }

  public BrowserPanel getCurrentBrowserPanel() {
    return TabbedBrowser.getInstance().getCurrentBrowserPanel();
  }

  public void registerBrowsers(Map<String, BrowserPanel> cmap) {
    TabbedBrowser.getInstance().registerBrowsers(cmap);
  }

  /**
   * Switching cards is done by TabbedBrowser, so the public currentCard field is not updated by
   * this call.
   */
  public void showCard(BROWSER card) {
    TabbedBrowser.getInstance().showCard(card);
  }
}
