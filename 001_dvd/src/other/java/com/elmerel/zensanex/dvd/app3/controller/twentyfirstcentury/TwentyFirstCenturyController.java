/*
 * Serves twenty-first-century article pages. With an "nref" parameter it builds the article HTML,
 * using the version with notes when the provider has a non-blank one. Without "nref" it resets the
 * control panel and returns a static home page. The content provider comes only from the setter,
 * so it has to be set before a request carrying "nref" arrives.
 */
package com.elmerel.zensanex.dvd.app3.controller.twentyfirstcentury;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury.TwentyFirstCenturyControlPanel;
import com.elmerel.zensanex.dvd.app3.util.Debug;

import org.apache.log4j.Category;

public class TwentyFirstCenturyController extends EuProtocolListener {

	/**
	 * Null until setTwentyFirstCenturyContentProvider is called; an nref request before that
	 * throws NullPointerException, which is caught below and reported as REQUEST_FAILED.
	 */
	private TwentyFirstCenturyContentProvider _twentyFirstCenturyContentProvider;
	private static final Category _LOG = Category.getInstance(TwentyFirstCenturyController.class);
	
	private TwentyFirstCenturyControlPanel _controlPanel;
	
	public TwentyFirstCenturyController(TwentyFirstCenturyControlPanel controlPanel) {		
		_controlPanel = controlPanel;
	}

	
	@Override
	public void onOpen(EuProtocolEvent pe) {
		try {			
			String id = pe.getParameter("nref");			
			if (id != null) {			
				String result =  _twentyFirstCenturyContentProvider.getContent(id);
				String resultWithNotes =  _twentyFirstCenturyContentProvider.getContentWithNotes(id);
				if ( resultWithNotes != null && resultWithNotes.trim().length() > 0 ) {					
					// Keeps everything before the first "<body" of the plain page and then appends
					// a new body tag, the notes content and closing tags. For example,
					// "<html><head>h</head><body class=x>t</body></html>" with notes "N" becomes
					// "<html><head>h</head><body onclick=\"click()\">N</body></html>". If the
					// plain page has no "<body", indexOf gives -1, substring throws, and the
					// request fails.
					result = result.substring(0, result.indexOf("<body")) + "<body onclick=\"click()\">" + resultWithNotes + "</body></html>";
				}
				Debug.saveIntoFile("test/21stcentury.htm", result);
				pe.onStartRequest(Constants.MIME_HTML);
				byte[] utf8Bytes = result.getBytes("UTF8");
				pe.onDataAvailable(utf8Bytes);
				pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
			} else { 
				// Without nref the panel is reset before the home page is sent.
				_controlPanel.reinitDisplay();
				pe.onStartRequest(Constants.MIME_HTML);
				byte[] data = getStaticView("/homepages/histoireBrowseHome.html").getBytes("UTF8");				
				pe.onDataAvailable(data);
				pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
			}
		} catch (Exception e) {
    		_LOG.error("TwentyFirstCenturyController.onOpen: ", e);
    		pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}


	public TwentyFirstCenturyContentProvider getTwentyFirstCenturyContentProvider() {
		return _twentyFirstCenturyContentProvider;
	}


	public void setTwentyFirstCenturyContentProvider(
			TwentyFirstCenturyContentProvider twentyFirstCenturyContentProvider) {
		_twentyFirstCenturyContentProvider = twentyFirstCenturyContentProvider;
	}
	

}
