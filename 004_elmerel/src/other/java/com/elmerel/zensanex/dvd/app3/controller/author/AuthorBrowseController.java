/*
 * Answers each author browse protocol load with the same static author home page. It first resets
 * the author browse control panel, then declares the response as HTML and streams the page as
 * UTF-8 bytes.
 */
package com.elmerel.zensanex.dvd.app3.controller.author;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class AuthorBrowseController extends BaseController {
	private static final Category _LOG = Category.getInstance(AuthorBrowseController.class);

	public AuthorBrowseController(String protocol, EventDispatcher dispatcher){
		super(dispatcher);
		dispatcher.registerProtocolListener(protocol, this);
	}

	/**
	 * Called whenever a navigation occurences registered. Note that the navigation
	 * is a load request and the load request is in the process of being handled.
	 */
	@Override
	public void onOpen(ProtocolEvent pe) {
		try {
			AbstractControlPanel authorBrowseControlPanel = GlobalResources.getControlPanel(AbstractControlPanel.CARD_AUTHOR_BROWSE);
			authorBrowseControlPanel.reinitDisplay();

			// The content type is announced before any data is written.
			pe.onStartRequest("text/html");

			byte[] data = getStaticView("/homepages/authorBrowseHome.html").getBytes("UTF8");
			pe.onDataAvailable(data);

		} catch (Exception e) {
			_LOG.error("AuthorBrowseController.onOpen: ", e);
		}
		finally{
			// This runs even when the panel or the view throws, so every load is closed as OK.
			pe.onStopRequest(ProtocolEvent.REQUEST_OK);
		}

	}
}
