/*
 * Handles a chronology open request. It brings the chronology browser forward, then branches on
 * the eventId parameter. Without one, it resets the control panel. With one, it asks the DAO for
 * the document reference of that event and opens that article in a popup. Each path ends the
 * request: NO_CONTENT on success and REQUEST_FAILED when any step throws.
 */
package com.elmerel.zensanex.dvd.app3.controller.chronology;

import com.elmerel.zensanex.dao.ChronologyDAO;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ChronologyBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono.ChronologyControlPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import org.apache.log4j.Category;

public class ChronologyController extends EuProtocolListener {

	private static final Category _LOG = Category.getInstance(ChronologyController.class);

	private ChronologyDAO _dao;
	private ChronologyControlPanel _controlPanel;

	public ChronologyController(ChronologyDAO dao, ChronologyControlPanel controlPanel) {
		_dao = dao;
		_controlPanel = controlPanel;
	}

	@Override
	public void onOpen(EuProtocolEvent pe) {
		try{
			// The event id comes from the URL query through UriHelper. A null value selects the
			// reset branch below.
			UriHelper uriHelper = new UriHelper(pe.getURL());
			String idEvent = uriHelper.getParam("eventId");
			ChronologyBrowser.showDocument();

			if(idEvent == null){
				_controlPanel.reinitDisplay();
			}else{
				// On charge l'article de l'evenement
				String nref = _dao.getDocIdFromEventId(idEvent);
				
				// Affichage d'un article normalement
				ArticleBrowser.getInstance();
				// The result of getInstance on the line above is discarded. The two trailing nulls
				// pass no extra arguments to the popup loader.
				ArticleBrowser.loadArticlePopup(nref,null,null);
			}

			// NO_CONTENT is sent because this controller writes no data itself; only the browsers
			// change what is displayed.
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
		} catch (Exception e) {
			_LOG.error("Chronology.onOpen: ", e);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}

}
