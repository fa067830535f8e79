/*
 * Answers the author browse request by resetting the control panel and streaming a fixed static
 * home page as UTF-8 HTML. It ends with REQUEST_OK, or with REQUEST_FAILED if any step throws.
 */
package com.elmerel.zensanex.dvd.app3.controller.author;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.author.AuthorBrowseControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;

import org.apache.log4j.Category;

public class AuthorBrowseController extends EuProtocolListener {

	private static final Category _LOG = Category.getInstance(AuthorBrowseController.class);
	private AuthorBrowseControlPanel _controlPanel = null;
	
	public AuthorBrowseController(AuthorBrowseControlPanel controlPanel) {
		_controlPanel = controlPanel;
	}

	@Override
	public void onOpen(EuProtocolEvent pe) {
		try{
			//Reinit
			_controlPanel.reinitDisplay();
			//Data
			final byte[] data = getStaticView("/homepages/authorBrowseHome.html").getBytes("UTF8");
			pe.onStartRequest(Constants.MIME_HTML);
			// The main browser is shown on the card named by the request URL after the response
			// starts and before its data is delivered.
			MainBrowser.showDocument(pe.getEuURL().getCard());
			pe.onDataAvailable(data);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
		} catch (Exception e) {
			_LOG.error("AuthorBrowseController.onOpen: ", e);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}

}
