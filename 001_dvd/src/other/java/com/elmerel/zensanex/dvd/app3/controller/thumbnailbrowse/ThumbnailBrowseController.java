/*
 * Answers thumbnail-browse requests. It fetches HTML for the request URL from the content
 * provider, hands it to the event as UTF-8 bytes with an HTML MIME type, shows the card named in
 * the URL and marks the request OK. Any exception is logged and the event is marked failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.thumbnailbrowse;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.util.Debug;

import org.apache.log4j.Category;

public class ThumbnailBrowseController extends EuProtocolListener {
	private ThumbnailBrowseContentProvider contentProvider;

	private static final Category _LOG = Category.getInstance(ThumbnailBrowseController.class);

	public ThumbnailBrowseController(ThumbnailBrowseContentProvider contentProvider) {
		this.contentProvider = contentProvider;
	}

	@Override
	public void onOpen(EuProtocolEvent e) {
	    try {
	        String result = this.contentProvider.getContent(e.getURL());
	        Debug.saveIntoFile("test/thumbnail.htm", result);
	        e.onStartRequest(Constants.MIME_HTML);
	        // Encoded explicitly as UTF8 rather than through the event's String overload, which
	        // would use the platform default charset.
	        byte[] utf8Bytes = result.getBytes("UTF8");
	        e.onDataAvailable(utf8Bytes);
	        // The card is shown before success is recorded, so if showDocument throws, the data is
	        // already set but the event ends as REQUEST_FAILED.
	        MainBrowser.showDocument(e.getEuURL().getCard());
	        e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
	    } catch (Exception ex) {
	    	_LOG.error("Thumbnail browser", ex);
	    	e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
	    }
	}
	
}
