/*
 * Handles history protocol requests in three modes chosen by the loadhistory parameter. "yes"
 * replays a stored URL: it clears the article view, stops the result browser and loads the URL
 * into the browser panel named by that URL's protocol. "clear" empties the history list and shows
 * the blank home card. Any other value, or none, renders the history list as HTML from the result
 * content provider. Errors are only logged, and no onStopRequest follows them.
 */
package com.elmerel.zensanex.dvd.app3.controller.history;

import com.elmerel.zensanex.dvd.app3.controller.tabbedbrowsing.ResultContentProvider;
import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.protocols.ProtocolObject;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;

import org.apache.log4j.Category;

public class HistoryController extends EuProtocolListener {

	@Override
	public void onOpen(EuProtocolEvent protocolEvent) {
		try {
			// Every "/history" occurrence is removed, leaving the stored URL whose protocol name
			// selects the target browser below.
			EuURL uriHelper = new EuURL(protocolEvent.getURL().replaceAll("/history", ""));
			String loadHistory = uriHelper.getParameter("loadhistory");
			if (loadHistory != null && loadHistory.equals("yes")) {
				ArticleBrowser.getInstance().clearDisplay();
				ResultBrowser.getInstance().stop();
				ProtocolObject protocol = Protocols.get(uriHelper.getProtocolName());
				// Each '~' is turned into '#' before loading, so "/x?a=1~top" is loaded as
				// "/x?a=1#top".
				ContentPanel.getInstance().getBrowserPanel(protocol.browser).loadUrl(uriHelper.toString().replaceAll("~", "#"));
			} else if (loadHistory != null && loadHistory.equals("clear")) {
				ResultBrowser.getInstance().stop();
				HistoryManager.getInstance().clearHistoryList();
				// After clearing, the main browser is sent to the blank card so no stale history
				// page stays shown.
				MainBrowser.loadDocument("/home/" + AbstractControlPanel.CARD_BLANK);
			} else {
				String data = getResultContentProvider().getHistoryContent();
				byte[] bytes = data.getBytes("UTF8");
				protocolEvent.onStartRequest(Constants.MIME_HTML);
				protocolEvent.onDataAvailable(bytes);
				protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
			}
		} catch (Exception e) {
			_LOG.error("HistoryController on open: ", e);
		}
	}

	public void setResultContentProvider(ResultContentProvider resultContentProvider) {
		this._resultContentProvider = resultContentProvider;
	}
	
	public ResultContentProvider getResultContentProvider() {
		return this._resultContentProvider;
	}

	/**
	 * Set through setResultContentProvider; the default branch of onOpen needs it.
	 */
	private ResultContentProvider		_resultContentProvider;
	private static final Category _LOG = Category.getInstance(HistoryController.class);
}
