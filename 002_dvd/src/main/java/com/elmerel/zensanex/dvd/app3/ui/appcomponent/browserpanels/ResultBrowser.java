/*
 * Shows search result lists and dossier pages in a single embedded browser that fills the panel.
 * loadResults stores an escaped title and loads a resultant URL for a given napp and result type.
 * When a page on the resultant or dossiers protocol finishes, the matching listener reapplies the
 * text size and sets the toolbar mode, and result pages also reset the tab state. The constructor
 * records itself in a static field used by loadDocument, loadResults and both listeners.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.util.Map;

import org.apache.log4j.Category;

public class ResultBrowser extends BrowserPanel {

    private static final long serialVersionUID = -5790822919005291669L;
    private static final Category _LOG = Category.getInstance(ResultBrowser.class);
                
    /**
     * Set by the constructor; the static calls act on the last instance built.
     */
    private static ResultBrowser browserPanel;
    private String title;
    
    public ResultBrowser(EuBrowser browser) {
        super(browser);
        this.setOpaque(false);
        ResultBrowser.browserPanel = this;
        this.setLayout(new BorderLayout());
        this.addListeners();
        this.add(this.browser.getComponent(), BorderLayout.CENTER);
    }
    
    private void addListeners() {
        this.addBrowserOnLoadListener(new ResultBrowserLoadedListener());
        this.addBrowserOnLoadListener(new DossierLoadedListener());
    }
    
    public void setTitle(String title) {
        // &#38; is first turned into a plain & and then every & becomes &amp;. This way both a raw
        // & and an encoded one end up encoded exactly once. A null title throws here.
        title = title.replaceAll("\\&#38;", "&");
        this.title = title.replaceAll("\\&", "&amp;");
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public static void loadDocument(String url) {
        ResultBrowser.browserPanel.loadUrl(url);
    }
    
    public void loadResults(int napp) {
        loadResults(napp, "", "");
    }

    public void loadResults(int napp, String resultType) {
        loadResults(napp, resultType, "");
    }

    /**
     * Each call replaces the stored title, so the one- and two-argument forms store an empty
     * title. For napp=5 and resultType INDEXEDRESULTS the URL is
     * /resultant/<CARD_SEARCH_PANEL>/?napp=5&resulttype=INDEXEDRESULTS.
     */
    public void loadResults(int napp, String resultType, String storedTitle) {
        setTitle(storedTitle);
        ResultBrowser.browserPanel.loadUrl("/resultant/"
                        + AbstractControlPanel.CARD_SEARCH_PANEL + "/?napp=" + napp + "&resulttype="
                        + resultType);
    }

    public static ResultBrowser getInstance() {
        return ResultBrowser.browserPanel;
    }

    class ResultBrowserLoadedListener implements BrowserOnLoadListener {

        public void documentLoaded(String protocol, Map<String, String> parameters) {
            ResultBrowser.browserPanel.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
            Toolbar.getInstance().setDefaultToolbar("resultant");
            // The tab state is rebuilt later on the event queue, after the toolbar change.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    TabbedBrowser.getInstance().initTabsState();
                }
            });
        }

        @Override
        public String[] getProtocolsUsed() {
            return new String[] { "resultant" };
        }
    }

    class DossierLoadedListener implements BrowserOnLoadListener {

        @Override
        public void documentLoaded(String protocol,
                Map<String, String> parameters) {
            ResultBrowser.browserPanel.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
            // Dossier pages get their own toolbar mode and leave the tab state as it is.
            Toolbar.getInstance().setDefaultToolbar("dossiers");

        }

        @Override
        public String[] getProtocolsUsed() {
            return new String[] { "dossiers" };
        }

    }

}
