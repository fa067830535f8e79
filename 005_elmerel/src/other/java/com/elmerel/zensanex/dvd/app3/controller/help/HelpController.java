/*
 * Routes help requests into the help frame: the request URL gets a leading slash if missing, is
 * prefixed with "/docroot" and is loaded there after the main browser is stopped. The request ends
 * with NO_CONTENT on success and on failure alike.
 */
package com.elmerel.zensanex.dvd.app3.controller.help;

import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.help.HelpFrame;

import org.apache.log4j.Category;

/**
 * Control help navigation
 * 
 */
public class HelpController extends EuProtocolListener {

	private static final Category _LOG = Category.getInstance(HelpController.class);

	@Override
	public void onOpen(EuProtocolEvent e) {
		try {
			final String requestURL = e.getURL();
			String url = requestURL;
			// For example "index.html" becomes "/index.html" and is loaded as
			// "/docroot/index.html".
			if (!url.startsWith("/")) {
				url = "/" + url;
			}
			MainBrowser.getInstance().stop();
			HelpFrame.loadHelp("/docroot" + url);
			e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
		} catch (Exception e2) {
			_LOG.error("onopen help", e2);
			e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
		}
	}
}
