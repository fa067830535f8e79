/*
 * Singleton Swing panel that stacks the application's browser panels in a CardLayout and switches
 * which one is visible. registerBrowsers adds each panel as a card named after a BROWSER constant
 * and stores it in a map. showCard flips the layout to that name and records it as the current
 * card, which getCurrentBrowserPanel resolves through the map.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;

import java.awt.CardLayout;
import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;

import org.apache.log4j.Category;

/**
 * Responsable du changement de 'carte' parmi les browsers de l'application (MAIN, ARTICLE, THEMATIC, CHRONO).
 */
public class ContentPanel extends EuPanel {
    private static ContentPanel _me = null;
    private CardLayout _cardLayout = new CardLayout();

    /**
     * Null until the first showCard call, so getCurrentBrowserPanel returns null before then.
     */
    public BROWSER currentCard;
    private static final Category _LOG = Category.getInstance(ContentPanel.class);

    private HashMap<BROWSER, BrowserPanel> _browsers;

    public enum BROWSER {
        MAIN, ARTICLE, THEMATIC, CHRONO
    };

    private ContentPanel() {
        setLayout(_cardLayout);
        setBorder(BorderFactory.createMatteBorder(1, 0, 6, 0, Color.white));
        _browsers = new HashMap<BROWSER, BrowserPanel>();
    }

    /**
     * Created on the first call and reused by every later call.
     */
    public static ContentPanel getInstance() {
        if (_me == null) {
            _me = new ContentPanel();
        }
        return _me;
    }

    public BrowserPanel getBrowserPanel(BROWSER browser)
    {
      return _browsers.get(browser);
    }

    public BROWSER getCurrentCard()
    {
      return currentCard;
    }

    public BrowserPanel getCurrentBrowserPanel()
    {
      return _browsers.get(currentCard);
    }

    /**
     * Ajoute chaque browser de la map comme carte, sous sa clé, et l'enregistre sous le BROWSER du même nom.
     *
     * @param cmap Map of Browsers
     */
    public void registerBrowsers(Map<String, BrowserPanel> cmap) {
        for (String key : cmap.keySet()) {
            BrowserPanel browserPanel = cmap.get(key);
            // The card is added before BROWSER.valueOf runs, so a key that is not exactly MAIN,
            // ARTICLE, THEMATIC or CHRONO leaves a card in the layout and then throws
            // IllegalArgumentException.
            this.add(browserPanel, key);
            _browsers.put(BROWSER.valueOf(key), browserPanel);
            _LOG.debug("Registered Browser: " + key);

        }
    }

    public void showCard(BROWSER browser) {
        _LOG.debug("show content card : " + browser);
        // Works because cards were registered under the same enum names that toString returns
        // here.
        _cardLayout.show(this, browser.toString());
        currentCard = browser;
    }
}
