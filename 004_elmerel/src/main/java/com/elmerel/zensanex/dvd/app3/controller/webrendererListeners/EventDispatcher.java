/*
 * Receives webrenderer protocol events, queues them and handles them one at a time in arrival
 * order on its own thread, started in the constructor. The URL's protocol picks the listener
 * registered through registerProtocolListener, and events with no listener are dropped. Unless the
 * URL has a print parameter, the dispatcher switches the control panel to the URL's host, shows
 * the browser card configured for the protocol and records the URL in history before calling the
 * listener. Registering callers write the listener map, and the dispatcher thread reads it.
 */
package com.elmerel.zensanex.dvd.app3.controller.webrendererListeners;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.web.protocols.ProtocolObject;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;
import com.webrenderer.event.ProtocolListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Category;

public class EventDispatcher implements ProtocolListener, Runnable {

	private LinkedBlockingQueue<ProtocolEvent> _eventQueue;

	private Map<String, ProtocolListener> _listenerMap;

	private static final Category _LOG = Category
			.getInstance(EventDispatcher.class);

	public EventDispatcher() 
	{
		_eventQueue = new LinkedBlockingQueue<ProtocolEvent>();
		_listenerMap = new HashMap<String, ProtocolListener>();
		// The thread starts while the map is still empty, so events that arrive before their
		// protocol is registered are skipped.
		new Thread(this, "EUDVD-EventDispatcher").start();
	}

	/**
	 * Also advances the splash-screen progress bar by one step per registered protocol; a second
	 * listener for the same protocol replaces the first.
	 */
	public void registerProtocolListener(String protocol,
			ProtocolListener listener) {
		ProgressBar.instance().incrementProgress("Chargement des protocoles", 1);
		_listenerMap.put(protocol, listener);
		_LOG
				.debug("Listener registered for Protocol: " + protocol
						+ " => " + listener);
	}

	/**
	 * Only enqueues, so handling runs on the dispatcher thread, not the caller's; if interrupted
	 * while waiting, the event is logged and lost.
	 */
	public void onOpen(ProtocolEvent event) {
		_LOG.debug("[DISPATCHER] Protocol Event FIRED: " + event.getURL());
		try {
			_eventQueue.put(event);
		} catch (InterruptedException e) {
			_LOG.error("Thread interrupted enqueueing protocol event", e);
		}
	}

	public void run() {
		while (true) {
			try {
				ProtocolEvent event = _eventQueue.take();

				String url = event.getURL();

				UriHelper uriHelper = new UriHelper(url);

				String host = uriHelper.getHost();
				String protocol = uriHelper.getProtocol();
				ProtocolListener listener = _listenerMap
						.get(protocol);
				// no listener for this protocol: skip this event
				if (listener == null)
					continue;

				_LOG.debug("[DISPATCHER] Handling event : " + url);

				// A print parameter skips every display change and the history entry, but the
				// listener is still called.
				boolean print = (uriHelper.getParam("print") != null);
				if (!print) {
					// if it is a card, set the card.
					if (!host.equals(AbstractControlPanel.CARD_NOCHANGE)) {
						_LOG.debug("[DISPATCHER] Showing card: " + host);
						GlobalResources.getApplicationFrame().showControlPanel(host);
					}

					// if it needs a browser, set the browser card
					ProtocolObject protocolObject = Protocols.get(protocol);
					if (protocolObject != null && protocolObject.browser != null) {
						ContentPanel.BROWSER browserCard = protocolObject.browser;
						_LOG.debug("[DISPATCHER] Showing browser : "
								+ browserCard + "(" + protocol + ")");
						ContentPanel.getInstance().showCard(browserCard);
						// Showing one browser empties the other: the article card blanks the main
						// browser, and the main card clears the article display.
						if (browserCard == ContentPanel.BROWSER.ARTICLE)
						{
							GlobalResources.getMainBrowserPanel()
							.loadUrl("about:blank");
						}
						else if (browserCard == ContentPanel.BROWSER.MAIN)
						{
							GlobalResources.getArticleBrowserPanel()
							.clearDisplay();
						}
						GlobalResources.getToolbar().disableDefault();
						GlobalResources.getUtilMenu().disableDefault();
					}

					HistoryManager.getInstance().add(event.getURL());

				}

				_LOG.debug("[DISPATCHER] Dispatching event: " + event.getURL());
				listener.onOpen(event);
				_LOG.debug("[DISPATCHER] Event complete: " + event.getURL());
			} catch (Exception e) {
				_LOG.error("Thread interrupted dequeueing protocol event", e);
			}
		}
	}
}
