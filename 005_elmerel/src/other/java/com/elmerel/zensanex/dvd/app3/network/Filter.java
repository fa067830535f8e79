/*
 * Prepares the interface before a protocol url is dispatched: unregistered protocol names pass
 * straight through, while other events switch the application card and set tabs, toolbar and title
 * panel from the protocol's ProtocolObject flags. Every path ends in one onResult call, false only
 * when a redirect is loaded directly into a browser panel. Print requests skip all interface
 * changes yet are still recorded in the history manager. The show and hide calls act on shared
 * singletons, so later calls in the method override earlier ones for the same control.
 */
package com.elmerel.zensanex.dvd.app3.network;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.protocols.ProtocolObject;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TabbedBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;

import java.util.HashMap;

import org.apache.log4j.Category;

public class Filter implements IEuProtocolFilter
{
    private static final Category _LOG = Category.getInstance(Filter.class);

    /*
    * Filter before dispatch to client browser
    */
    public void handleProtocolEvent(EuProtocolEvent event, HashMap<String, EuProtocol> protocols, HandleProtocolEventListener eventListener)
    {
        final String url = event.getURL();
        String card = event.getEuURL().getCard();
        // A url without a card part keeps the current card, as the card switch below is skipped.
        if (card == null) card = AbstractControlPanel.CARD_NOCHANGE;
        // Lower-cased, so the protocols map must hold lower-case keys for the lookup to match.
        final String protocolName = event.getProtocolName().toLowerCase();

        if (!protocols.containsKey(protocolName))
        {
            // Unregistered protocols are opened untouched and never reach the history manager.
            eventListener.onResult(true); // no preprocessing, open url
            return;
        }

        _LOG.debug("[FILTER] Handling event : ");

        // Presence of a print parameter alone skips all interface changes below.
        boolean print = event.getParameter("print") != null;
        if (!print) // no preprocessing if print
        {
            if (!card.equals(AbstractControlPanel.CARD_NOCHANGE))
            {
                _LOG.debug("[FILTER] Showing card: " + card);
                ApplicationFrame.getInstance().showCard(card);
            }

            ProtocolObject p = Protocols.get(protocolName);
            // With no registered ProtocolObject, only the tab reset, tool hiding and title setup
            // below run before the history step.
            ContentPanel.BROWSER browserCard = (p == null) ? null : p.browser;


            if (protocolName.equals("author") || protocolName.equals("alpha") || protocolName.equals("resultant")
            ||  protocolName.equals("expertsearch") || protocolName.equals("thematichome") || protocolName.equals("biblio")
            ||  protocolName.equals("arts") || protocolName.equals("science") || protocolName.equals("science2")
            ||  protocolName.equals("cartes") || protocolName.equals("cinema") || protocolName.equals("musique")
            ||  protocolName.equals("tdih") ||  protocolName.equals("historycont") ||  protocolName.equals("sport") ||  protocolName.equals("history")
            )
            {
                TabbedBrowser.getInstance().initTabsState();
            }

            MainBrowser.getInstance().showTools(false);

            // each thematic browse page title
            if (protocolName.equals("thematichome"))
            {
                TabbedBrowser.getInstance().setTitlePanel("thematicbrowse", "thematichome");
            } else
            {
                if (protocolName.equals("history"))
                    TabbedBrowser.getInstance().setTitlePanel("history", "history");
            }

            if (browserCard != null)
            {
                // Tab controls and title panel first follow the protocol flags; later steps may
                // override them.
                TabbedBrowser.getInstance().showTabControls(p.tabSupport);
                TabbedBrowser.getInstance().showTitlePanel(p.titlePanelRequired);

                boolean redirect = event.getParameter("redirect") != null;
                if (redirect)
                {
                    // Only the literal '&redirect=true' is stripped: 'arts?nref=1&redirect=true'
                    // becomes 'arts?nref=1'.
                    String rUrl = url.replace("&redirect=true", "");

                    _LOG.debug("[FILTER] Redirect event: " + rUrl);

                    ContentPanel.getInstance().getBrowserPanel(browserCard).loadUrl(rUrl);
                    // false stops the caller from opening the original url; this path skips the
                    // history update.
                    eventListener.onResult(false);
                    return; // abort
                }


                // toolbars, except for complement or article
                if (!protocolName.equals("article") && !protocolName.equals("complement"))
                    TabbedBrowser.getInstance().showToolbar(p.toolbarRequired);

                // Article-like and TAB browsers show inside the tabbed browser with tab controls
                // forced on; COMPLEMENT is listed only to keep it from the content-panel switch,
                // so it changes neither.
                if (browserCard == ContentPanel.BROWSER.ARTICLE  ||
                    browserCard == ContentPanel.BROWSER.ARTICLE2 ||
                    browserCard == ContentPanel.BROWSER.COMPLEMENT ||
                    browserCard == ContentPanel.BROWSER.RESULTANT ||
                    browserCard == ContentPanel.BROWSER.TAB)
                {
                    if (browserCard != ContentPanel.BROWSER.COMPLEMENT)
                    {
                        TabbedBrowser.getInstance().showCard(browserCard);
                        TabbedBrowser.getInstance().showTabControls(true);
                    }
                } else
                {
                    ContentPanel.getInstance().showCard(browserCard);
                }

                //tabs in Document
                if (protocolName.equals("dossiers") || protocolName.equals("arts"))
                {
                   // Overrides the earlier settings: arts, whose tabSupport is true, and dossiers,
                   // forced on above, both end with tab controls hidden.
                   TabbedBrowser.getInstance().showTabControls(false);
                }

                _LOG.debug("[FILTER] Showing browser : " + browserCard + "(" + protocolName + ")");

                // default buttons enable/disable
                if (!protocolName.equals("article") && !protocolName.equals("complement") && !p.tabSupport)
                    Toolbar.getInstance().disableDefault();

                // salle de lecture
                if (url.contains("salle"))
                {
                    TabbedBrowser.getInstance().showToolbar(false);
                    TabbedBrowser.getInstance().showTabControls(false);
                }

                TabbedBrowser.getInstance().showTitlePanel();

            } else {
                _LOG.debug("[FILTER] no browser associated with protocol [" + protocolName + "]");
            }
        }

        // Reached on the print and normal paths: the url is recorded and history controls
        // refreshed before dispatch.
        HistoryManager.getInstance().add(event.getURL());
        HistoryManager.getInstance().enableDisableComponents();

        _LOG.debug("[FILTER] Dispatching event: " + event.getURL());

        eventListener.onResult(true);
    }

}
