/*
 * Serves the home page's day-in-history block. On each request it asks the injected content
 * controller for its HTML, converts the escaped ampersands, and writes the text back as UTF-8
 * text/html through the protocol event. The content controller must be set before a request
 * arrives; otherwise the call throws and the request is reported as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.dayinhistory;

import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

import org.apache.log4j.Category;

public class HomeDayInHistoryController extends EuProtocolListener {

	private static final Category _LOG = Category.getInstance(HomeDayInHistoryController.class);

	@Override
	public void onOpen(EuProtocolEvent e) {
		try {
			_LOG.debug("HomeDayInHistoryController " + e.getBareUrl());
			// "&amp;" is turned back into "&" after generation, so the HTML carries raw
			// ampersands.
			String dayInhistoryHtml = _dayInHistoryContentController.getDayInHistAsHtml().replace("&amp;", "&");
			e.onStartRequest("text/html");
			byte[] utf8Bytes = dayInhistoryHtml.getBytes("UTF8");
			e.onDataAvailable(utf8Bytes);
			e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
		} catch (Exception ex) {
			_LOG.error("HomeDayInHistoryController.onOpen: ", ex);
			// Any exception, including a missing content controller, is logged and reported as a
			// failed request with no data written.
			e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}

	public void setDayInHistoryContentController(DayInHistoryContentController dayInHistoryContentController) {
		_dayInHistoryContentController = dayInHistoryContentController;
	}
	
	public DayInHistoryContentController getDayInHistoryContentController() {
		return _dayInHistoryContentController;
	}
	
	public SimpleResourceTransformer getResourceTransformer() {
		return _resourceTransformer;
	}

	public void setResourceTransformer(SimpleResourceTransformer resourceTransformer) {
		_resourceTransformer = resourceTransformer;
	}

	private DayInHistoryContentController _dayInHistoryContentController = null;
	private SimpleResourceTransformer _resourceTransformer = null;

}
