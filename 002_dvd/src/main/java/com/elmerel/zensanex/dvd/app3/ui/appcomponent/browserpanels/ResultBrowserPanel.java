/*
 * Shows search results and dossier pages in the injected browser, as a Spring-managed panel.
 * loadResults stores an escaped title and then loads a "/resultant/" URL built from the napp and
 * resulttype values. When a page loads, the listeners apply the toolbar font size and select a
 * toolbar, and for results pages they also refresh the tab states. The constructor stores the
 * instance statically for loadDocument and getInstance.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("resultBrowserPanel")
public class ResultBrowserPanel extends BrowserPanel {

    private static final Logger logger = Logger.getLogger(ResultBrowserPanel.class);

    /**
     * Static self-reference set in the constructor; loadDocument, loadResults and the listeners
     * all load and run scripts through it.
     */
    private static ResultBrowserPanel browserPanel;

    /**
     * Title of the results, with ampersands escaped for HTML.
     */
    private String title;

    /**
     * Constructor
     * 
     * @param resultBrowser
     */
    @Autowired
    public ResultBrowserPanel(EuBrowser resultBrowser) {
        super(resultBrowser);

        // Non-opaque, so the parent's background shows through around the browser.
        setOpaque(false);

        browserPanel = this;

        setLayout(new BorderLayout());

        addListeners();

        add(browser.getComponent(), BorderLayout.CENTER);
    }

    private void addListeners() {
        addBrowserOnLoadListener(new ResultBrowserLoadedListener());
        addBrowserOnLoadListener(new DossierLoadedListener());
    }

    public void setTitle(String title) {
        // First decodes "&#38;" to "&" so the following escape does not double it. Example: "A
        // &#38; B" and "A & B" both become "A &amp; B".
        title = title.replaceAll("\\&#38;", "&");
        this.title = title.replaceAll("\\&", "&amp;");
    }
    
    public String getTitle() {
        return title;
    }

    /**
     * Goes through the static instance, so the panel must already have been constructed.
     */
    public static void loadDocument(String url) {
        browserPanel.loadUrl(url);
    }

    /**
     * The shorter overloads pass empty strings. Example: loadResults(5) sets the title to "" and
     * loads "/resultant/" + CARD_SEARCH_PANEL + "/?napp=5&resulttype=".
     */
    public void loadResults(int napp) {
        loadResults(napp, "", "");
    }

    public void loadResults(int napp, String resultType) {
        loadResults(napp, resultType, "");
    }

    /**
     * @param napp
     *            value of the "napp" URL parameter
     * @param resultType
     *            value of the "resulttype" URL parameter
     * @param storedTitle
     *            title of the results
     */
    public void loadResults(int napp, String resultType, String storedTitle) {
        // setTitle is called before the load starts, which needs a non-null storedTitle because
        // setTitle calls replaceAll on it.
        setTitle(storedTitle);
        browserPanel.loadUrl("/resultant/" + AbstractControlPanel.CARD_SEARCH_PANEL + "/?napp=" + napp + "&resulttype=" + resultType);

    }

    /**
     * Returns the single instance of ResultBrowserPanel
     * 
     * @return {ResultBrowserPanel} ResultBrowserPanel
     */
    public static ResultBrowserPanel getInstance() {
        return browserPanel;
    }

    /**
     * ***********************************
     * 
     * Listener classes
     * 
     * ***********************************
     */
    class ResultBrowserLoadedListener implements BrowserOnLoadListener {

        @Override
        public void documentLoaded(String protocol, final Map<String, String> parameters) {
            // Pushes the toolbar's current text size into the page through its setFontSize script
            // function.
            browserPanel.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");

            Toolbar.getInstance().setDefaultToolbar("resultant");

            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    // The tab state refresh is queued on the event thread, so it runs after this
                    // load handler has set the toolbar.
                    TabbedBrowserPanel.getInstance().initTabsState();
                }
            });

        }

        @Override
        public String[] getProtocolsUsed() {
            return new String[]{"resultant"};
        }
    }

    class DossierLoadedListener implements BrowserOnLoadListener {

        @Override
        public void documentLoaded(String protocol, final Map<String, String> parameters) {
            browserPanel.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
            // Dossier pages get the font size and the "dossiers" toolbar, but no tab state
            // refresh.
            Toolbar.getInstance().setDefaultToolbar("dossiers");
        }

        @Override
        public String[] getProtocolsUsed() {
            return new String[]{"dossiers"};
        }
    }
}
