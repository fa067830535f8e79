/*
 * Handles result-protocol requests by looking at the request URL's query parameters. When an
 * "nref" parameter is present, the controller clears the article display, stops the result browser
 * and has ArticleBrowser open that reference, either as a popup or as a normal article. Otherwise
 * it asks the injected ResultContentProvider for the page and streams it back through the event as
 * UTF-8 HTML. A provider must be set through setResultContentProvider before a request without
 * nref arrives.
 */
package com.elmerel.zensanex.dvd.app3.controller.tabbedbrowsing;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import org.apache.log4j.Category;

public class ResultController extends EuProtocolListener
{
	private static final Category _LOG = Category.getInstance(ResultController.class);

	@Override
	public void onOpen(EuProtocolEvent protocolEvent)
	{
		try
		{
			UriHelper uriHelper = new UriHelper(protocolEvent.getURL());
			String nref = uriHelper.getParam("nref");
			String type = uriHelper.getParam("type");

			String urlSuffix;
			// An empty "urlsuffix" gives no fragment; a value such as sec2 becomes "#sec2".
			if (uriHelper.getParam("urlsuffix") != null)
			{
				urlSuffix = !uriHelper.getParam("urlsuffix").toString().equals("") ?
							"#" + uriHelper.getParam("urlsuffix") : "";
			}
			else
			{
				urlSuffix = "";
			}


			// The article path never calls onStartRequest or onStopRequest with REQUEST_OK; those
			// calls are made only for the provider path.
			if (nref != null && !nref.equals(""))
			{
				ArticleBrowser.getInstance().clearDisplay();
				ResultBrowser.getInstance().stop();

				if (DocTypes.isDossier(type))
				{
					ArticleBrowser.loadArticlePopup(nref, type, urlSuffix);
				}
				else
				{
					// With resulttype=X and urlsuffix=sec2 the extra argument is
					// "&resulttype=X#sec2", so the fragment stays last.
					ArticleBrowser.loadArticle(
							nref,
							type,
							uriHelper.getParam("resulttype") != null ?
							"&resulttype=" + uriHelper.getParam("resulttype") + urlSuffix :
							urlSuffix);
				}
			}
			else
			{
				// The full event URL is passed on, so the provider reads its own parameters from
				// it.
				String completeResultData = getResultContentProvider().getResultContent(protocolEvent.getURL());
				byte[] bytes = completeResultData.getBytes("UTF8");

				protocolEvent.onStartRequest(Constants.MIME_HTML);
				protocolEvent.onDataAvailable(bytes);
				protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
			}
		}
		catch (Exception e)
		{
			// Any exception, including a missing provider or a failed UTF-8 encoding, ends the
			// request as REQUEST_FAILED.
			_LOG.debug("Result controller onOpen : ", e);
			protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}

	public void setResultContentProvider(ResultContentProvider resultContentProvider)
	{
		_resultContentProvider = resultContentProvider;
	}

	public ResultContentProvider getResultContentProvider()
	{
		return _resultContentProvider;
	}

	private ResultContentProvider _resultContentProvider = null;
}
