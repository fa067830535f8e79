/*
 * Hosts the main embedded browser below an optional strip of almanac tools, as a Spring-managed
 * panel. After every completed document, a network listener either adjusts the tabbed pane's
 * border for home and chronology pages, or applies the toolbar font size and picks the toolbar for
 * the protocol. Protocol-specific on-load listeners handle almanac, twenty-first-century, author
 * and several other pages; the almanac and TFC listeners start query bolding with search text read
 * from their search panels. The constructor stores the instance statically for loadDocument and
 * getInstance.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac.AlmanacByWord;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac.AlmanacTools;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury.TFCPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component("mainBrowserPanel")
public class MainBrowserPanel extends BrowserPanel {

    private static final Logger logger = Logger.getLogger(MainBrowserPanel.class);

    /**
     * Copy of the inherited browser used by the listeners for scripts and bolding.
     */
    private EuBrowser _browser;

    private static MainBrowserPanel _browserPanel;

    private AlmanacTools tools;
    /**
     * Holds the almanac tools at its line-end edge; showTools toggles its visibility.
     */
    private EuPanel panelTools = new EuPanel(new BorderLayout());

    /**
     * Constructor
     */
    @Inject
    public MainBrowserPanel(EuBrowser mainBrowser, AlmanacTools tools) {
        super(mainBrowser);

        this.tools = tools;
        panelTools.add(tools, BorderLayout.LINE_END);
        _browser = browser;

        setLayout(new BorderLayout());

        add(panelTools, BorderLayout.PAGE_START);
        // Color(0, true) has an alpha of zero, so the browser component's background is fully
        // transparent.
        browser.getComponent().setBackground(new Color(0, true));
        add(browser.getComponent(), BorderLayout.CENTER);

        _browserPanel = this;

        addBrowserOnLoadListener(new AlmanacLoadedListener());
        addBrowserOnLoadListener(new TwentyFirstCenturyLoadedListener());
        addBrowserOnLoadListener(new AuthorLoadedListener());
        addBrowserOnLoadListener(new SalleLoadedListener());

        // Toolbar initialisation
        _browser.addNetworkListener(new IEuNetworkListener() {
            @Override
            public void onDocumentComplete(EuNetworkEvent event) {

                // Home and chronology pages only get negative horizontal insets on the tabbed
                // browser pane; they receive no font size and no toolbar change.
                if (event.getProtocol().equalsIgnoreCase("home") || event.getProtocol().equalsIgnoreCase("chronology")) {
                    TabbedBrowserPanel.getInstance().getBrowserPane().setBorder(new EmptyBorder(0, -3, 0, -2));
                    TabbedBrowserPanel.getInstance().repaint();
                } else {
                    _browser.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");

                    // mediabrowse and thumbnailbrowser pages share the "thumbnailbrowser" toolbar,
                    // and every other protocol selects the toolbar named after itself.
                    if (!event.getProtocol().equalsIgnoreCase("mediabrowse") && !event.getProtocol().equalsIgnoreCase("thumbnailbrowser")) {
                        Toolbar.getInstance().setDefaultToolbar(event.getProtocol());
                    } else {
                        Toolbar.getInstance().setDefaultToolbar("thumbnailbrowser");
                    }
                }
            }
        });
    }

    public void showTools(boolean show) {

        panelTools.setVisible(show);
        // The tools receive the opposite flag: showing the strip passes false to setAlmanacTools,
        // and hiding it passes true.
        tools.setAlmanacTools(!show);
        this.repaint();
    }

    /**
     * Switches the frame to the named control panel and brings the main browser card forward;
     * nothing is loaded.
     */
    public static void showDocument(String strControlPanelName) {
        ApplicationFrame.getInstance().showControlPanel(strControlPanelName);
        ContentPanel.getInstance().showCard(ContentPanel.BROWSER.MAIN);
    }

    /**
     * Goes through the static instance, so the panel must already have been constructed.
     */
    public static void loadDocument(String url) {
        _browserPanel.loadUrl(url);
    }

    /**
     * Returns the single instance of {MainBrowserPanel}.
     * 
     * @return the single instance
     */
    public static MainBrowserPanel getInstance() {
        return _browserPanel;
    }

    private class AlmanacLoadedListener implements BrowserOnLoadListener {

        @Override
        public void documentLoaded(String protocol, final Map<String, String> parameters) {

            String id = parameters.get("id");

            // Almanac pages without an id parameter get no bolding and no toolbar change from this
            // listener.
            if (id == null) {
                return;
            }
            // The search text is captured now, and the bolding and toolbar setup are queued on the
            // event thread with that value.
            final String query = AlmanacByWord.getSearchText();
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // Initializes the query bolding feature
                    Toolbar.getInstance().initQueryBolding(_browser, query, "");
                    Toolbar.getInstance().setDefaultToolbar("almanac");
                }
            });
        }

        @Override
        public String[] getProtocolsUsed() {
            return new String[]{"almanac"};
        }
    }

    private class TwentyFirstCenturyLoadedListener implements BrowserOnLoadListener {

        @Override
        public void documentLoaded(String protocol, final Map<String, String> parameters) {
            // Only TFC pages with an nref parameter are handled; the toolbar is set at once and
            // the bolding is queued.
            String id = parameters.get("nref");
            if (id == null) {
                return;
            }

            Toolbar.getInstance().setDefaultToolbar("tfcp");
            final String query = TFCPanel.getInstance().getSearchText();
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // Initializes the query bolding feature
                    Toolbar.getInstance().initQueryBolding(_browser, query, "");
                }
            });
        }

        @Override
        public String[] getProtocolsUsed() {
            return new String[]{"tfcp"};
        }
    }

    private class AuthorLoadedListener implements BrowserOnLoadListener {

        @Override
        public void documentLoaded(String protocol, final Map<String, String> parameters) {
            // Author pages get the current font size and the "author" toolbar.
            _browser.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
            Toolbar.getInstance().setDefaultToolbar("author");
        }

        @Override
        public String[] getProtocolsUsed() {
            return new String[]{"author"};
        }
    }

    private class SalleLoadedListener implements BrowserOnLoadListener {

        @Override
        public void documentLoaded(String protocol, Map<String, String> parameters) {
            // Sets only the font size; the toolbar for these pages is left to the network
            // listener.
            _browser.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
        }

        @Override
        public String[] getProtocolsUsed() {
            return new String[]{"biblio", "arts", "sport", "cinema", "science", "science2", "cartes", "musique", "historycont", "expertsearch"};
        }
    }
}
