/*
 * Serves 21st-century pages for a registered protocol. With an nref parameter, it gets the entry
 * from the content provider, may replace its body with the notes version, inserts a base and
 * streams the page as UTF-8 bytes. Without nref, it resets the panel and serves the static home
 * page. The provider must be set through the setter before the first request, because onOpen uses
 * it without a check.
 */
package com.elmerel.zensanex.dvd.app3.controller.twentyfirstcentury;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.util.Debug;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class TwentyFirstCenturyController extends BaseController
{
	private TwentyFirstCenturyContentProvider _twentyFirstCenturyContentProvider;

	/** Category log4j */
	private final static Category             _LOG = Category.getInstance(TwentyFirstCenturyController.class);

	public TwentyFirstCenturyController(String protocol,
									  EventDispatcher dispatcher)
	{
		super(
				dispatcher);

		dispatcher.registerProtocolListener(
											protocol,
											this);
	}

	@Override
	public void onOpen(ProtocolEvent pe)
	{
		String result;

		try
		{
			UriHelper uri = new UriHelper(
										  pe.getURL());

			String id = uri.getParam("nref");
			if (id != null)
			{
				result = _twentyFirstCenturyContentProvider.getContent(id);

				final String resultWithNotes = _twentyFirstCenturyContentProvider.getContentWithNotes(id);

				// Everything from the first "<body" onward is replaced: the plain page's head is
				// kept, and the notes become a new body that calls click(). If "<body" is missing,
				// indexOf returns -1, substring throws, and the catch logs the error.
				if (resultWithNotes != null && resultWithNotes.trim().length() > 0)
				{
					result = result.substring(
											  0,
											  result.indexOf("<body")) + "<body onclick=\"click()\">" + resultWithNotes + "</body></html>";
				}

				result = insertBase(
									result);

				Debug.saveIntoFile(
									"C:/working/bcom/zensanex/zensanex-dvd-app3/html/21stcentury.htm",
									result);


				// The MIME type is declared before any data is handed over.
				pe.onStartRequest("text/html");
				byte[] utf8Bytes = result.getBytes("UTF8");
				pe.onDataAvailable(utf8Bytes);
			}
			else
			{
				// we go to the main page
				GlobalResources.getControlPanel(
												AbstractControlPanel.CARD_TWENTYFIRST_CENTURY).reinitDisplay();
				pe.onStartRequest("text/html");
				byte[] data = getStaticView(
											"/homepages/histoireBrowseHome.html").getBytes("UTF8");
				pe.onDataAvailable(data);
			}

		}
		catch (Exception e)
		{
			_LOG.error("TwentyFirstCenturyController.onOpen: ", e);
		}
		finally
		{
			// The request always ends with onStopRequest, even when an exception was logged.
			pe.onStopRequest(
							 com.webrenderer.event.ProtocolEvent.REQUEST_OK);

		}
	}

	public TwentyFirstCenturyContentProvider getTwentyFirstCenturyContentProvider()
	{
		return _twentyFirstCenturyContentProvider;
	}

	public void setTwentyFirstCenturyContentProvider(TwentyFirstCenturyContentProvider twentyFirstCenturyContentProvider)
	{
		this._twentyFirstCenturyContentProvider = twentyFirstCenturyContentProvider;
	}

}
