/*
 * Passes "/web" URLs to the system web browser and closes the event with NO_CONTENT; failures are
 * only logged, and the event's result is left unset.
 */
package com.elmerel.zensanex.dvd.app3.controller.web;

import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.util.WebBrowser;

import org.apache.log4j.Category;

public class WebController extends EuProtocolListener {

	private static final Category _LOG = Category.getInstance(WebController.class);

	@Override
	public void onOpen(EuProtocolEvent pe) {
		try {
			String url = pe.getURL();
			url = url.replaceFirst("/web", "http:/");
			WebBrowser.openURL( url );
			pe.onStopRequest( EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
		} catch (Exception e) {
			_LOG.error("Error while launching system browser :", e);
		}
	}
	

}
