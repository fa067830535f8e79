/*
 * Hosts the main embedded browser with an almanac tools bar across the top, and keeps the shared
 * Toolbar in step with whatever page finishes loading. A network listener reacts to every
 * completed document. It reapplies the text size, clears the tab pane border on the home page and
 * switches the toolbar mode by protocol, with media and thumbnail pages sharing one mode.
 * Per-protocol load listeners add almanac and twenty-first-century query bolding, the author
 * toolbar mode and font handling for several topic protocols. The constructor stores itself in a
 * static field, so the static loadDocument and getInstance act on the most recently built
 * instance.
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
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.util.Map;

import javax.swing.border.EmptyBorder;

public class MainBrowser extends BrowserPanel {
        
        private EuBrowser _browser;
        private static MainBrowser _browserPanel;
        
        private AlmanacTools tools;
        /**
         * Holds the tools at the right end (LINE_END), so showTools can hide them as one unit.
         */
        EuPanel panelTools = new EuPanel(new BorderLayout());

        

        public MainBrowser(EuBrowser browser, AlmanacTools tools) {
                super(browser);
                this.tools = tools;
                panelTools.add(tools, BorderLayout.LINE_END);
                this._browser = browser;
                this.setLayout(new BorderLayout());
                this.add(panelTools, BorderLayout.PAGE_START);
                // new Color(0, true) is fully transparent black, so the browser component paints
                // no background of its own.
                browser.getComponent().setBackground(new Color(0,true));
                this.add(browser.getComponent(), BorderLayout.CENTER);
                
                MainBrowser._browserPanel = this;
                // Four listeners are registered, and each runs only for the protocols its
                // getProtocolsUsed returns.
                this.addBrowserOnLoadListener(new AlmanacLoadedListener());
                this.addBrowserOnLoadListener(new TwentyFirstCenturyLoadedListener());
                this.addBrowserOnLoadListener(new AuthorLoadedListener());
                this.addBrowserOnLoadListener(new SalleLoadedListener());
                
                _browser.addNetworkListener(new IEuNetworkListener() {
                    @Override
                    public void onDocumentComplete(final EuNetworkEvent event) {
                        // The home page removes the tab pane border; the change is queued on the
                        // event dispatch thread through invokeLater.
                        if (event.getProtocol().equalsIgnoreCase("home")) {
                            EventQueue.invokeLater(new Runnable() {
                                
                                @Override
                                public void run() {
                                    TabbedBrowser.getInstance().getBrowserPane().setBorder(new EmptyBorder(0, 0, 0, 0));
                                    TabbedBrowser.getInstance().repaint();
                                    
                                }
                            });

                        }
                        
                        // Runs for every protocol, immediately rather than queued.
                        MainBrowser.this._browser.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
                        // The comparison ignores case. mediabrowse and thumbnailbrowser share the
                        // thumbnailbrowser toolbar mode, and every other protocol is passed on as
                        // its own mode, so a page loaded under author sets mode author.
                        if (!event.getProtocol().equalsIgnoreCase("mediabrowse") && !event.getProtocol().equalsIgnoreCase("thumbnailbrowser")) {
                            EventQueue.invokeLater(new Runnable() {
                            
                            @Override
                            public void run() {
                                Toolbar.getInstance().setDefaultToolbar(event.getProtocol());
                            }
                            });
                        } else {
                            EventQueue.invokeLater(new Runnable() {
                            
                            @Override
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
         * Shows or hides the tools bar and passes the opposite flag to setAlmanacTools, so
         * show=true sends false.
         */
        public void showTools(boolean show){
            panelTools.setVisible(show);
            this.tools.setAlmanacTools(!show);
            this.repaint();
            
        }
        /**
         * Switches the frame to the named control panel, then brings the main browser card forward
         * in ContentPanel.
         */
        public static void showDocument(String strControlPanelName) {

                ApplicationFrame.getInstance().showControlPanel(strControlPanelName);
                ContentPanel.getInstance().showCard(ContentPanel.BROWSER.MAIN);
        }

        /**
         * Needs a MainBrowser to have been constructed; before that _browserPanel is null and the
         * call throws.
         */
        public static void loadDocument(String url) {
                _browserPanel.loadUrl(url);
        }

        public static MainBrowser getInstance() {
                return MainBrowser._browserPanel;
        }

        private class ThematicLoadListener implements BrowserOnLoadListener {

            @Override
            public void documentLoaded(String protocol,
                    Map<String, String> parameters) {
                String id = parameters.get("id");
            }

            @Override
            public String[] getProtocolsUsed() {
                return new String[] { "thematichome" };
            }

        }
        
        private class AlmanacLoadedListener implements BrowserOnLoadListener {

                @Override
                public void documentLoaded(String protocol,
                                Map<String, String> parameters) {
                        String id = parameters.get("id");
                        // Almanac pages without an id parameter get no bolding and keep the
                        // current toolbar mode.
                        if (id == null) return; 
                        // The search text is read now, during the load callback, and captured for
                        // the queued task.
                        final String query = AlmanacByWord.getSearchText();
                        EventQueue.invokeLater(new Runnable() {
                                
                                @Override
                                public void run() {
                                        Toolbar.getInstance().initQueryBolding(MainBrowser.this._browser, query, "");
                                        Toolbar.getInstance().setDefaultToolbar("almanac");
                                }
                        });

                }

                @Override
                public String[] getProtocolsUsed() {
                        return new String[] { "almanac" };
                }

        }
        
        private class TwentyFirstCenturyLoadedListener implements BrowserOnLoadListener {

            @Override
            public void documentLoaded(String protocol,
                    Map<String, String> parameters) {
                String id = parameters.get("nref");
                // Without an nref parameter nothing changes.
                if (id == null) return; 
                // Unlike the almanac listener, the toolbar and the tools menu switch to tfcp at
                // once, and only the bolding is queued.
                Toolbar.getInstance().setDefaultToolbar("tfcp");
                ToolsMenu.getInstance().setDefaultMenu("tfcp");
                final String query = TFCPanel.getInstance().getSearchText();
                EventQueue.invokeLater(new Runnable() {
                        
                        @Override
                        public void run() {
                                Toolbar.getInstance().initQueryBolding(MainBrowser.this._browser, query, "");
                        }
                });

            }

            @Override
            public String[] getProtocolsUsed() {
                return new String[] { "tfcp" };
            }

        }
        
        private class AuthorLoadedListener implements BrowserOnLoadListener {

            @Override
            public void documentLoaded(String protocol,
                    Map<String, String> parameters) {
                // Repeats the font size script for author pages and selects the author toolbar
                // mode synchronously.
                MainBrowser.this._browser.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
                Toolbar.getInstance().setDefaultToolbar("author");

            }

            @Override
            public String[] getProtocolsUsed() {
                return new String[] { "author" };
            }

        }
        
        private class SalleLoadedListener implements BrowserOnLoadListener {

            @Override
            public void documentLoaded(String protocol,
                    Map<String, String> parameters) {
                MainBrowser.this._browser.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
            }

            @Override
            public String[] getProtocolsUsed() {
                // These protocols only get the font size here; their toolbar mode is set by the
                // network listener, which handles every protocol.
                return new String[] { "biblio", "arts", "sport", "cinema", 
                                "science", "science2", "cartes", "musique", "historycont", "expertsearch" };
            }

        }
        
        public void activate() {
            _browser.getBrowser().activate();
        }

}
