/*
 * Answers requests for the music pages. onOpen turns the pagetype URL parameter into a SEARCHTYPE
 * and replies with start, data and stop callbacks on the event. LOADARTICLES stops ResultBrowser
 * and loads the nref article in ArticleBrowser, ARTICLESLIST sends HTML from the
 * SallesContentProvider given to setSallesContentProvider, and a null or empty pagetype sends the
 * music home page. A list request before the provider is set throws on the null field and ends as
 * REQUEST_FAILED.
 */
package com.elmerel.zensanex.dvd.app3.controller.salles;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.MusicControlPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import org.apache.log4j.Category;

public class MusicController extends EuProtocolListener {

	private MusicControlPanel _controlPanel;

	private SallesContentProvider _contentProvider;

	private enum SEARCHTYPE {
		ARTICLESLIST, LOADARTICLES, DEFAULT
	}

	private static final Category _LOG = Category.getInstance(MusicController.class);

	public MusicController(MusicControlPanel controlPanel) {
		_controlPanel = controlPanel;
	}

	@Override
	public void onOpen(EuProtocolEvent protocolEvent) {

		try {
			String type = "";

			UriHelper uriHelper = new UriHelper(protocolEvent.getURL());

			if (uriHelper.getParam("pagetype") != null && !uriHelper.getParam("pagetype").equals("")) {
				type = uriHelper.getParam("pagetype");
			} else {
				type = "DEFAULT";
			}

			// valueOf needs an exact constant name, so "loadarticles" or any unknown value throws
			// and the request fails in the catch.
			SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);

			byte[] utf8Bytes = null;

			String data = null;

			switch (searchType) {

			case LOADARTICLES:
				// Stop the Result Browser
				ResultBrowser.getInstance().stop();

				// Load the article
				ArticleBrowser.loadArticle(uriHelper.getParam("nref"));

				// This path returns before any callback on protocolEvent.
				return;

			case ARTICLESLIST:
				// Load the results list
				data = getSallesContentProvider().getSalleResultContent(protocolEvent.getURL());
				utf8Bytes = data.getBytes("UTF8");
				break;

			default:

				// Default page can be the hierarchy browsable
				// When we load the homepage we check that there is not a nodeId
				// in parmeter
				// If there was one, one theme has been selected in the
				// hierarchical category browser
				if (uriHelper.getParam("nodeId") == null || uriHelper.getParam("nodeId").equals("")) {
					// Only an absent or empty nodeId resets the panel; nodeId=9 keeps its current
					// state while the home page still loads.
					_controlPanel.reinitDisplay();
				}

				utf8Bytes = getStaticView("/homepages/musiqueBrowseHome.html").getBytes("UTF8");

				break;
			}

			// Callback to send the data
			protocolEvent.onStartRequest(Constants.MIME_HTML);
			protocolEvent.onDataAvailable(utf8Bytes);
			protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);

		} catch (Exception e) {

			// Exceptions from parsing, the provider or encoding are logged and reported as
			// REQUEST_FAILED.
			_LOG.error("Music controller onOpen : ", e);
			protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}

	public void setSallesContentProvider(SallesContentProvider sallesContentProvider) {
		_contentProvider = sallesContentProvider;
	}

	public SallesContentProvider getSallesContentProvider() {
		return _contentProvider;
	}

}
