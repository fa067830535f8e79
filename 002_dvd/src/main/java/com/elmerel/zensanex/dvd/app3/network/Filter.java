/*
 * Adjusts the application's panels for each protocol navigation event, then tells the listener
 * whether the event should go on. Events whose protocol is unknown to Protocols, or that carry a
 * "print" parameter, skip all panel work and are reported with true. Otherwise the method picks
 * the control card and resets or syncs the tabs. It shows the protocol's browser card, then sets
 * tab controls, toolbar and font-resize visibility through a chain of protocol and URL checks.
 * Finally it queues the URL into the history. Only a "redirect" event is reported with false,
 * after the filter reloads the cleaned URL itself.
 */
package com.elmerel.zensanex.dvd.app3.network;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TabbedBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.web.protocols.ProtocolObject;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * This protocol filter handles protocol events.
 * 
 * This protocol filter implements default handling for protocol events.
 * This handler does the following:
 * <ul>
 * <li>Show the appropriate control card</li>
 * <li>Show the appropriate browser card</li>
 * <li>Initialize tabs</li>
 * </ul>
 */
public class Filter implements IEuProtocolFilter
{
	private static final Logger logger = Logger.getLogger(Filter.class);
	
	@Override
	public void handleProtocolEvent(final EuProtocolEvent event, HandleProtocolEventListener eventListener)
	{
		final String url = event.getURL();

		// A missing card falls back to CARD_NOCHANGE, so the equals check below never sees null.
		String card = event.getEuURL().getCard();
		if (card == null)
		{
			card = AbstractControlPanel.CARD_NOCHANGE;
		}
		
		// Lower-cased once, so every later name test compares against lower-case literals.
		final String protocolName = event.getProtocolName().toLowerCase();
		// Unknown protocols pass through untouched: no panels change and nothing is added to
		// history.
		if (Protocols.get(protocolName) == null)
		{
			eventListener.onResult(true);
			return;
		}

		logger.debug("[FILTER] Handling event : ");

		//Filtre des print
		boolean print = (event.getParameter("print") != null);
		// A "print" parameter of any value skips every panel change and the history entry, but the
		// event is still reported with true.
		if (!print)
		{
			final ProtocolObject protocol = Protocols.get(protocolName);

			if (!card.equals(AbstractControlPanel.CARD_NOCHANGE))
			{
				logger.debug("[FILTER] Showing card: " + card);
				// thematichome always gets the "fullscreen" control card, whatever card it asked
				// for, but only when a card change was requested at all.
				if (protocolName.equalsIgnoreCase("thematichome"))
				{
					ApplicationFrame.getInstance().showControlPanel("fullscreen");
				}
				else
				{
	
					ApplicationFrame.getInstance().showControlPanel(card);
				}
			}

			// A null card here means the whole browser block below is skipped and only logged.
			final ContentPanel.BROWSER browserCard = (protocol == null) ? null : protocol.browser;
			// Listing protocols reset tab state, while article only syncs the existing tabs.
			if (protocolName.equals("author") || protocolName.equals("alpha") 
					|| protocolName.equals("resultant") || protocolName.equals("expertsearch") 
					|| protocolName.equals("biblio") || protocolName.equals("arts") 
					|| protocolName.equals("science") || protocolName.equals("science2") || protocolName.equals("cartes") 
					|| protocolName.equals("cinema") || protocolName.equals("musique") || protocolName.equals("tdih") 
					|| protocolName.equals("historycont") || protocolName.equals("sport") || protocolName.equals("heritage") 
					|| protocolName.equals("history"))
			{
				TabbedBrowserPanel.getInstance().initTabsState();
			}
			else if (protocolName.equals("article"))
			{
				TabbedBrowserPanel.getInstance().synchronizeTabs(false, true, false);
			}
			else if (protocolName.equals("thematichome")){
				
				TabbedBrowserPanel.getInstance().initTabsState();
			}
			
			// Tools are hidden for every handled non-print event, before any browser-specific
			// setup.
			MainBrowserPanel.getInstance().showTools(false);


			if (browserCard != null)
			{
				TabbedBrowserPanel.getInstance().showTabControls(protocol.tabSupport);
				TabbedBrowserPanel.getInstance().showTitlePanel(protocol.titlePanelRequired);

				// Tab controls and title panel are already set when a redirect returns early. It
				// then skips history and all the toolbar rules below.
				boolean redirect = (event.getParameter("redirect") != null);
				if (redirect)
				{
					// Only the exact text "&redirect=true" is removed, e.g.
					// "page?id=5&redirect=true" becomes "page?id=5".
					final String rUrl = url.replace("&redirect=true", "");
					logger.debug("[FILTER] Redirect event: " + rUrl);
					ContentPanel.getInstance().getBrowserPanel(browserCard).loadUrl(rUrl);
					eventListener.onResult(false);
					return;
				}
				// Article and complement keep whatever toolbar state they already had; others
				// start from the protocol's default, which the later rules may override.
				if (!protocolName.equals("article") && !protocolName.equals("complement"))
				{
					TabbedBrowserPanel.getInstance().showToolbar(protocol.toolbarRequired);
					TabbedBrowserPanel.getInstance().setVisibleFontResizePanel(protocol.toolbarRequired);
				}

				// Both branches end in TabbedBrowserPanel.showCard, since ContentPanel delegates
				// there. Only the tabbed cards also force tab controls on, and the complement card
				// is not switched here.
				if (browserCard == ContentPanel.BROWSER.ARTICLE || browserCard == ContentPanel.BROWSER.COMPLEMENT 
						||browserCard == ContentPanel.BROWSER.RESULTANT || browserCard == ContentPanel.BROWSER.TAB)
				{
					if (browserCard != ContentPanel.BROWSER.COMPLEMENT)
					{
						TabbedBrowserPanel.getInstance().showCard(browserCard);
						TabbedBrowserPanel.getInstance().showTabControls(true);
					}
				}
				else
				{					
					ContentPanel.getInstance().showCard(browserCard);
				}
				// Runs after the forced showTabControls(true) above, so dossiers and arts always
				// end with tab controls hidden.
				if (protocolName.equals("dossiers") || protocolName.equals("arts"))
				{
					TabbedBrowserPanel.getInstance().showTabControls(false);
				}
				logger.debug("[FILTER] Showing browser : " + browserCard + "(" + protocolName + ")");

				//Specific manipulation when showing category page
				if(url.contains("salle") && !protocolName.equals("biblio"))
				{
					// Any URL containing "salle" hides tab controls, except for biblio.
					TabbedBrowserPanel.getInstance().showTabControls(false);
				}
				// The resize panel is shown for every card, then hidden again for thematichome.
				TabbedBrowserPanel.getInstance().showResizePanel();
				if (protocolName.equals("thematichome")){
					TabbedBrowserPanel.getInstance().hideResizePanel();
					TabbedBrowserPanel.getInstance().setVisibleFontResizePanel(false);
				}

				if(protocolName.equals("heritage") || protocolName.equals("biblio")
						|| protocolName.equals("dossiers") || protocolName.equals("arts")
						|| protocolName.equals("cinema") || protocolName.equals("musique")
						|| protocolName.equals("science") || protocolName.equals("science2")
						|| protocolName.equals("sport") || protocolName.equals("historycont")
						|| protocolName.equals("cartes") || protocolName.equals("salleworlddata"))
				{
					// A room's home page hides the toolbar, a deeper page shows it. For example,
					// "...?salle=cinema" hides it, while "...?salle=cinema&id=3" no longer ends
					// with the suffix and shows it.
					if(url.endsWith("salle=biblio") || url.endsWith("salle=heritage") 
							|| url.endsWith("salle=dossiers&homepage=dossiers") || url.endsWith("salle=art")
							|| url.endsWith("salle=cinema") || url.endsWith("salle=musique")
							|| url.endsWith("salle=science") || url.endsWith("salle=science2")
							|| url.endsWith("salle=sport") || url.endsWith("salle=historie")
							|| url.endsWith("salle=cartes"))
					{
						TabbedBrowserPanel.getInstance().showToolbar(false);
						TabbedBrowserPanel.getInstance().setVisibleFontResizePanel(false);
					}
					else
					{
						TabbedBrowserPanel.getInstance().showToolbar(true);
						TabbedBrowserPanel.getInstance().setVisibleFontResizePanel(true);
					}
				}
				
				// protocolName is already lower case, so equalsIgnoreCase behaves like equals
				// here.
				if(protocolName.equalsIgnoreCase("thumbnailbrowser") || protocolName.equalsIgnoreCase("tfcp")){
					
					TabbedBrowserPanel.getInstance().showToolbar(true);
					
					TabbedBrowserPanel.getInstance().setVisibleFontResizePanel(true);
				}
				
				//Manip Recherches experts et auteurs
				if(protocolName.equals("expertsearch") || protocolName.equals("mediabrowse") || protocolName.equals("author") || protocolName.equals("almanac") )
				{
					// A call with no parameters, such as a bare search or author page, hides the
					// toolbar; any parameter shows it.
					if(event.getParameters().isEmpty())
					{
						TabbedBrowserPanel.getInstance().showToolbar(false);
						TabbedBrowserPanel.getInstance().setVisibleFontResizePanel(false);
					}
					else
					{
						TabbedBrowserPanel.getInstance().showToolbar(true);
						TabbedBrowserPanel.getInstance().setVisibleFontResizePanel(true);
					}
				}
				
				//Continent needs to remove toolbar...
					if(url.contains("continent-1.html") || url.contains("continent-2.html") || url.contains("continent-3.html")
							|| url.contains("continent-4.html") || url.contains("continent-5.html") || url.contains("continent-6.html"))
					{
						// This is the last toolbar rule, so continent pages hide the toolbar
						// whatever the earlier checks decided.
						TabbedBrowserPanel.getInstance().showToolbar(false);
						TabbedBrowserPanel.getInstance().setVisibleFontResizePanel(false);
					}
				}
			else
			{
				logger.debug("[FILTER] no browser associated with protocol [" + protocolName + "]");
			}

			// History is queued on the Swing event thread instead of being written inline. It
			// records the original URL, even for events that had no browser card.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					HistoryManager.getInstance().add(event.getURL());
				}
			});
		}

		logger.debug("[FILTER] Dispatching event: " + event.getURL());
		eventListener.onResult(true);
	}
}
