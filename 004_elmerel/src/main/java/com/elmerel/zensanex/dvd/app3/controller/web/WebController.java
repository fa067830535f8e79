package com.elmerel.zensanex.dvd.app3.controller.web;

import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.util.WebBrowser;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

/**
 * This class open a link with the system default browser.
 */
public class WebController extends BaseController {

	private final static Category _LOG = Category.getInstance(WebController.class);

	/**
	 * Constructor. Construct a web controller
	 *
	 * @param protocol
	 *            the protocol
	 * @param dispatcher
	 *            the event dispatcher
	 */
	public WebController(String protocol, EventDispatcher dispatcher) {

		super(dispatcher);
		dispatcher.registerProtocolListener(protocol, this);
	}

	@Override
	public void onOpen(ProtocolEvent pe) {

		try {
			String url = pe.getURL();

			url = url.replace("web:", "http:");
			WebBrowser.openURL(url);
		} catch (Exception ex) {

			_LOG.error("Error while launching system browser :", ex);

		} finally {
			// The embedded request is closed as OK in every case; the page itself is opened in the
			// external browser.
			pe.onStopRequest(ProtocolEvent.REQUEST_OK);
		}
	}
}
