/*
 * Serves the expert search protocol by running each request inside Slow.doSomethingSlow, where an
 * HTML response is started and one of three outcomes is chosen. A non-empty "nref" in the URL
 * loads that document in the article browser and ends the request without data. A "resulttype"
 * parameter asks the content provider for a rendered result page built from the full URL;
 * otherwise the control panel is reset and the static home page is served. The success paths and
 * the catch block all call slowFinished before stopping the request.
 */
package com.elmerel.zensanex.dvd.app3.controller.expertsearch;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch.ExpertSearchControlPanel;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import org.apache.log4j.Category;

/**
 * Retrieve expert search results
 */
public class ExpertSearchController extends EuProtocolListener {

    private static final Category _LOG = Category.getInstance(ExpertSearchController.class);

    private ExpertSearchControlPanel _controlPanel;

	/**
	 * Set through setExpertSearchContentProvider; until then a request carrying "resulttype"
	 * throws on the null provider and ends as failed.
	 */
	private ExpertSearchContentProvider _expertSearchContentProvider;

	public ExpertSearchController(ExpertSearchControlPanel controlPanel) {
		_controlPanel = controlPanel;
	}

	@Override
	public void onOpen(final EuProtocolEvent pe) {
        Slow.doSomethingSlow(new Slow() {
			@Override
			public void doSomethingSlow() {
				try {
					pe.onStartRequest(Constants.MIME_HTML);
			        String resultType = pe.getParameter("resulttype");
			        UriHelper uri = new UriHelper(pe.getURL());
			        byte data[]=null;
			        String urlsuffix = pe.getParameter("urlsuffix");
		            // A present but empty suffix becomes "", and a non-empty one becomes an
		            // anchor, so "sec2" turns into "#sec2".
		            if (urlsuffix != null) {
	            		urlsuffix = (!urlsuffix.equals("") ? "#"+urlsuffix : "");
            		}
            		else {
            			urlsuffix = "";
            		}
			        if ((uri.getParam("nref") != null) && (!uri.getParam("nref").toString().equalsIgnoreCase(""))) {
			        	ArticleBrowser.getInstance().clearDisplay();
			        	MainBrowser.getInstance().stop();
		        		// Dossier types open as a popup with only the anchor; other types get the
		        		// result type placed before it, so resulttype 3 and suffix "#sec2" give
		        		// "&resulttype=3#sec2".
		        		if (pe.getParameter("type") != null && DocTypes.isDossier(pe.getParameter("type").toString())) {
			        		ArticleBrowser.loadArticlePopup(pe.getParameter("nref"),
            						pe.getParameter("type"),
            						urlsuffix);
		        		}
		        		else {
		        			ArticleBrowser.loadArticle(pe.getParameter("nref"),
            						pe.getParameter("type"),
            						(uri.getParam("resulttype")!= null ? "&resulttype="+uri.getParam("resulttype") + urlsuffix : urlsuffix));
		        		}
						slowFinished();
						pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
						// Returning here skips the data delivery below, so nothing is written to
						// the response for a document load.
						return;
			        }
			        if(resultType!=null){
			        	// When the provider returns null, as ExpertSearchResultHtml does without
			        	// stored search criteria or after an error, getBytes throws and the catch
			        	// block fails the request.
			        	data = getExpertSearchContentProvider().getExpertSearchResults(pe.getURL().toString()).getBytes("UTF8");
			        }
			        else{
			        	_controlPanel.reinitDisplay();
			        	data = getStaticView("/homepages/expertsearch.html").getBytes("UTF8");
			        }
					// slowFinished() is called before the data is delivered, and on the exception
					// path it is called in the catch block.
					slowFinished();
			        pe.onDataAvailable(data);
			        pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);

		        } catch (Exception e) {
		        	_LOG.error("ExpertSearchController.onOpen: ", e);
		        	slowFinished();
		            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		        }
			}
		});
	}

	public void setExpertSearchContentProvider(ExpertSearchContentProvider expertSearchContentProvider) {
		_expertSearchContentProvider = expertSearchContentProvider;
	}

	public ExpertSearchContentProvider getExpertSearchContentProvider() {
		return _expertSearchContentProvider;
	}

}
