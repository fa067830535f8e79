/*
 * Serves a media-browse request: it sets up the control panel for the requested node, streams a
 * static HTML home page as the response, and shows the control panel for the card named in the
 * URL.
 */
package com.elmerel.zensanex.dvd.app3.controller.mediabrowse;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediabrowse.MediaBrowseControlPanel;

import org.apache.log4j.Category;

public class MediaBrowseController extends EuProtocolListener {

	private static final Category _LOG = Category.getInstance(MediaBrowseController.class);
	
	private MediaBrowseControlPanel _controlPanel;

	public MediaBrowseController(MediaBrowseControlPanel controlPanel)	{
		_controlPanel = controlPanel;
	}
	
    @Override
	public void onOpen(EuProtocolEvent pe) {
		// The order is start request, then data, then stop with OK. Any exception in these steps,
		// even after the HTML has started, ends the request as failed instead.
		try {
			String strNodeId = pe.getParameter("nodeId");
            _controlPanel.init(strNodeId);
			pe.onStartRequest(Constants.MIME_HTML);
			// The page text is encoded as UTF-8 bytes, so the response body matches the HTML MIME
			// type declared just above.
			byte[] data = getStaticView("/homepages/mediaBrowseHome.html").getBytes("UTF8");
			pe.onDataAvailable(data);
			ApplicationFrame.getInstance().showControlPanel(pe.getEuURL().getCard());
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
		} catch (Exception e) {
			_LOG.error("MediaBrowseController.onOpen: ", e);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}
	
}
