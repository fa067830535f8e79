/*
 * Shows the thematic browser canvas in a card layout and loads documents into the instance
 * registered by its constructor.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.util.Platform;
import com.webrenderer.IMozillaBrowserCanvas;

import java.awt.CardLayout;
import java.awt.Component;

/**
 * The thematic document browser panel.
 *
 *
 */
public class ThematicBrowser extends BrowserPanel {

    private static ThematicBrowser _browserPanel;

    /**
     * Constructor.
     *
     * @param browser
     *            browser panel
     */
    public ThematicBrowser(IMozillaBrowserCanvas browser) {
        super(browser);
        setLayout(new CardLayout());
        add((Component) browser, "browser");
        _browserPanel = this;
    }

    public static void loadDocument(String url) {
        // Only on macOS is the thematicBrowser card brought forward here; on other platforms
        // loading leaves the visible card unchanged.
        if (Platform.instance().isMacOS()) {
            ContentPanel.instance().showCard("thematicBrowser");
        }
        _browserPanel.loadUrl(url);
    }

}
