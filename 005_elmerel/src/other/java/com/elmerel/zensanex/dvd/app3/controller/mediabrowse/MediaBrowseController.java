/*
 * Serves the media browse page: the nodeId parameter initialises the control panel, then the
 * static mediaBrowseHome.html view is sent as UTF-8 HTML through the start, data and stop calls.
 * Any exception is logged and the request stops as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.mediabrowse;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediabrowse.MediaBrowseControlPanel;

import org.apache.log4j.Category;

/**
 * 
 * MediaBrowseController is a controller to control the panel for the media browse.
 *
 */
public class MediaBrowseController extends EuProtocolListener {

	private static final Category _LOG = Category.getInstance(MediaBrowseController.class);

	public MediaBrowseController(MediaBrowseControlPanel controlPanel) {
		this._controlPanel = controlPanel;
	}
	
	/**
	 * When the Euprotocol media invoked.
	 */
	@Override
	public void onOpen(EuProtocolEvent pe) {
		try {
			String strNodeId = pe.getParameter("nodeId");
			// The panel is initialised before the response starts, so a failure here ends the
			// request as failed without onStartRequest.
			this._controlPanel.init(strNodeId);
			pe.onStartRequest(Constants.MIME_HTML);
			byte[] data = getStaticView("/homepages/mediaBrowseHome.html").getBytes("UTF8");
			pe.onDataAvailable(data);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
		} catch (Exception e) {
			_LOG.error("MediaBrowseController.onOpen: ",e);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}

	/**
	 * Supplied at construction and used on every request.
	 */
	private MediaBrowseControlPanel _controlPanel;
}
