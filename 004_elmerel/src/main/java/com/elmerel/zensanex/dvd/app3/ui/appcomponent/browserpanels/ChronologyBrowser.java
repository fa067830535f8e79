/*
 * Hosts the chronology browser component in a card layout and provides static entry points that
 * switch the frame to the chronology control panel before showing or loading a document. The
 * constructor stores the instance in _this, which both static methods and getInstance read, so a
 * ChronologyBrowser must be constructed before they are called.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.util.Platform;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;

import java.awt.CardLayout;

public class ChronologyBrowser extends BrowserPanel {

    /**
     * Holds the last constructed instance; it stays null until the constructor runs.
     */
    public static ChronologyBrowser _this;

    /**
     * Constructor.
     *
     * @param browser
     *            browser panel
     */
    public ChronologyBrowser(EuBrowser browser) {
        super(browser);

        setLayout(new CardLayout());
        add(browser.getComponent(), "browser");
        _this = this;
    }

    public static void showDocument() {
        GlobalResources.getToolbar().disableDefault();
        GlobalResources.getUtilMenu().disableDefault();
        GlobalResources.getApplicationFrame().showControlPanel(AbstractControlPanel.CARD_CHRONO);
        GlobalResources.getControlPanel(AbstractControlPanel.CARD_CHRONO).reinitDisplay();

        ContentPanel.getInstance().showCard(ContentPanel.BROWSER.MAIN);
    }

    public static void loadDocument(String url) {
        GlobalResources.getApplicationFrame().showControlPanel(AbstractControlPanel.CARD_CHRONO);
        // On macOS the main browser card is brought forward before loading; on other platforms the
        // visible card is left unchanged.
        if (Platform.isMacOS) {
            ContentPanel.getInstance().showCard(ContentPanel.BROWSER.MAIN);
        }
        _this.loadUrl(url);
    }

    public static ChronologyBrowser getInstance() {
        return _this;
    }
}
