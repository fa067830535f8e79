/*
 * Runs before a protocol's own handler for each protocol event. Protocols not in the given map
 * pass straight through. For the others, unless the URL has a print parameter, it shows the
 * requested application card. It then looks up the protocol's browser panel in Protocols and shows
 * that panel. It blanks the opposite browser and resets the toolbar and tools menu defaults.
 * Finally it records the URL in history. It returns true to let dispatch continue, and false only
 * after handing a redirect URL to the target browser.
 */
package com.elmerel.zensanex.dvd.app3.network;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.protocols.ProtocolObject;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.ToolsMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;

import java.util.HashMap;

import org.apache.log4j.Category;

public class Filter implements IEuProtocolFilter {

    private static final Category _LOG = Category.getInstance(Filter.class);

    public boolean handleProtocolEvent(EuProtocolEvent event, HashMap<String, EuProtocol> protocols) {
        String url = event.getURL();
        String card = event.getEuURL().getCard();
        // A URL without a card segment keeps the current card rather than switching.
        if (card == null) card = AbstractControlPanel.CARD_NOCHANGE;

        // The name is lowercased, so the protocols map must use lowercase keys for the event to be
        // handled here.
        String protocolName = event.getProtocolName().toLowerCase();
        // We only handle the protocols available for the application
        if (!protocols.containsKey(protocolName)) return true;

        _LOG.debug("[FILTER] Handling event : ");

        // Only the parameter's presence matters, so any print value skips card switching, browser
        // handling and history, and the event is still dispatched.
        boolean print = (event.getParameter("print") != null);

        if (!print) {
            if (!card.equals(AbstractControlPanel.CARD_NOCHANGE)) {
                _LOG.debug("[FILTER] Showing card: " + card);
                ApplicationFrame.getInstance().showCard(card);
            }

            // //////////////////
            // Card handling
            ProtocolObject p = Protocols.get(protocolName);
            // Protocols with no ProtocolObject, or with a null browser such as "media" and
            // "articlepopup", skip panel handling but are still added to history.
            ContentPanel.BROWSER browserCard = p == null ? null : p.browser;
            if (browserCard != null) {
                
                // redirect if needed
                boolean redirect = (event.getParameter("redirect") != null);
                if (redirect) {
                    // Only the literal "&redirect=true" is removed, so
                    // "/article/main?nref=A1&redirect=true" reloads as "/article/main?nref=A1".
                    // Returning false stops this event, so it is neither dispatched nor recorded
                    // in history.
                    String rUrl = url.replace("&redirect=true", "");
                    _LOG.debug("[FILTER] Redirect event: " + rUrl);
                    ContentPanel.getInstance().getBrowserPanel(browserCard).loadUrl(rUrl);
                    return false;
                }

                _LOG.debug("[FILTER] Showing browser : " + browserCard + "(" + protocolName + ")");
                ContentPanel.getInstance().showCard(browserCard);

                // Clear the browser that is being hidden
                if (browserCard == ContentPanel.BROWSER.ARTICLE) {
                    // Showing the article panel blanks the main browser, and showing the main
                    // panel clears the article browser, so the hidden one keeps no stale page.
                    MainBrowser.getInstance().loadExternalUrl("about:blank");
                }
                else
                    if (browserCard == ContentPanel.BROWSER.MAIN) {
                        ArticleBrowser.getInstance().clearDisplay();
                    }

                // Default toolbar and menu states are reset on every switch to a browser panel,
                // whichever panel it is.
                Toolbar.getInstance().disableDefault();
                ToolsMenu.getInstance().disableDefault();

            }
            else {
                _LOG.debug("[FILTER] no browser associated with protocol [" + protocolName + "]");
            }

            // ///////////
            // History
            HistoryManager.getInstance().add(event.getURL());
            // Runs after add so that the history controls reflect the entry just recorded.
            HistoryManager.getInstance().enableDisableComponents();
        }

        // ////////////////////////
        // Send to real handler
        _LOG.debug("[FILTER] Dispatching event: " + event.getURL());

        // True passes the event on to the protocol's handler. This also holds for print requests.
        return true;
    }
}
