/*
 * Main content browser whose static loadDocument switches to the mainBrowser card for protocols
 * listed in Protocols.protocolBrowsers, then loads the URL. The constructor registers three load
 * listeners that react by protocol. Almanac and tfcp documents set the toolbar and utility menu
 * from an id in the query, and home documents give the canvas keyboard focus.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.util.Protocols;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.IMozillaBrowserCanvas;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.Map;

import javax.swing.SwingUtilities;

public class MainBrowser extends BrowserPanel {

    /**
     * Set by the constructor and read by loadDocument and the home listener, so it must exist
     * before loadDocument is called.
     */
    private static MainBrowser _browserPanel;

    /**
     * Constructor.
     *
     * @param browser
     *            browser panel
     */
    public MainBrowser(IMozillaBrowserCanvas browser) {
        super(browser);
        setLayout(new CardLayout());
        add((Component) browser, "browser");
        _browserPanel = this;

        addBrowserOnLoadListener(new AlmanacLoadedListener());
        addBrowserOnLoadListener(new TwentyFirstCenturyLoadedListener());
        addBrowserOnLoadListener(new HomeLoadedListener());
    }

    public static void loadDocument(String url) {
        String protocol = null;
        // A parse failure leaves protocol null, so the card is not switched but the URL is still
        // loaded.
        try {
            UriHelper uriHelper = new UriHelper(url);
            protocol = uriHelper.getProtocol();
        } catch (Exception e) {
        }
        // Display destination card if necessary
        if (protocol != null && Protocols.protocolBrowsers.containsKey(protocol)) {
            ContentPanel.instance().showCard("mainBrowser");
        }
        _browserPanel.loadUrl(url);
    }

    /**
     * Load toolbar and menu almanac for a new document give by event.
     */
    private class AlmanacLoadedListener implements BrowserOnLoadListener {

        public void documentLoaded(String protocol, Map<String, String> parameters) {
            // Almanac documents are keyed on id, not nref; without it, the toolbar and menu keep
            // their previous state.
            String id = parameters.get("id");
            if (id == null) {
                return;
            }
            Toolbar toolbar = GlobalResources.getToolbar();
            toolbar.setDefaultToolbar("almanac", id);
            GlobalResources.getUtilMenu().setDefaultMenu("almanac");
        }

        public String[] getProtocolsUsed() {
            return new String[] { "almanac" };
        }
    }

    /**
     * Load toolbar and menu tfcp for a new document give by event.
     */
    private class TwentyFirstCenturyLoadedListener implements BrowserOnLoadListener {

        public void documentLoaded(String protocol, Map<String, String> parameters) {
            // Works like the almanac listener but is keyed on nref and uses the tfcp toolbar and
            // menu.
            String id = parameters.get("nref");
            if (id == null) {
                return;
            }
            Toolbar toolbar = GlobalResources.getToolbar();
            toolbar.setDefaultToolbar("tfcp", id);
            GlobalResources.getUtilMenu().setDefaultMenu("tfcp");
        }

        public String[] getProtocolsUsed() {
            return new String[] { "tfcp" };
        }
    }

    /**
     * Gives the keyboard focus to the browser canvas when the home page is loaded.
     */
    private class HomeLoadedListener implements BrowserOnLoadListener {

        public void documentLoaded(String protocol, final Map<String, String> parameters) {
            // Defer the focus request to the Swing EDT
            SwingUtilities.invokeLater(new Runnable() {

                // Swing expects focus changes on the event dispatch thread; both the in-window and
                // the general focus request are issued.
                public void run() {
                    _browserPanel.getBrowser().getCanvas().requestFocusInWindow();
                    _browserPanel.getBrowser().getCanvas().requestFocus();
                }

            });
        }

        public String[] getProtocolsUsed() {
            return new String[] { "home" };
        }
    }

}
