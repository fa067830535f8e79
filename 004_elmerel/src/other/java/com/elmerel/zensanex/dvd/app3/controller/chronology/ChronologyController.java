/*
 * Handles chronology protocol loads. Without an eventId the chronology control panel is reset;
 * with one, the DAO maps the event to a document id whose article opens in the article browser. No
 * content is streamed back, and the request is always closed as OK.
 */
package com.elmerel.zensanex.dvd.app3.controller.chronology;

import com.elmerel.zensanex.dao.ChronologieDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class ChronologyController extends BaseController {

	private ChronologieDAO dao;

	private static final Category _LOG = Category.getInstance(ChronologyController.class);

	public ChronologyController(String protocol,
			EventDispatcher dispatcher, ChronologieDAO dao) {
		super(dispatcher);
		this.dao = dao;
		dispatcher.registerProtocolListener(protocol, this);
	}

	@Override
	public void onOpen(ProtocolEvent pe) {
		try {
			UriHelper uriHelper = new UriHelper(pe.getURL());

			String idEvent = uriHelper.getParam("eventId");

			// A missing eventId leads to the chronology home, where only the panel is redisplayed.
			if (idEvent == null){
				AbstractControlPanel chronoControlPanel = GlobalResources.getControlPanel(AbstractControlPanel.CARD_CHRONO);
				chronoControlPanel.reinitDisplay();
			}
			else{
				String nref = dao.getDocIdFromEventId(idEvent);

				// Loading the article is a separate browser action, and this request itself
				// returns no page.
				ArticleBrowser.loadArticle(nref);
			}

		} catch (Exception e) {
			_LOG.error("Chronology.onOpen: ", e);
		}
		finally{
			pe.onStopRequest(ProtocolEvent.REQUEST_OK);
		}
	}
}
