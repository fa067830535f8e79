/*
 * Handles world-data requests in three cases. A "comparator" parameter loads the comparison page
 * into the main browser. A missing id stops the article and main browsers and resets the control
 * panel. Any other id stops both browsers and opens that id's article popup URL in the result
 * browser. The content goes to other browsers rather than through the event, so each successful
 * path reports NO_CONTENT. Exceptions are logged and reported as REQUEST_FAILED.
 */
package com.elmerel.zensanex.dvd.app3.controller.atlas;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas.WorldDataControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;

import org.apache.log4j.Category;

public class WorldDataController extends EuProtocolListener {
	private static final Category _LOG = Category.getInstance(WorldDataController.class);

	private AtlasDAO _dao;
	private WorldDataControlPanel _controlPanel;

	public WorldDataController(AtlasDAO dao, WorldDataControlPanel controlPanel) {
		_dao = dao;
		_controlPanel = controlPanel;
	}

	@Override
	public void onOpen(final EuProtocolEvent pe) {
		try {
			// Checked first, so a request with both comparator and id shows only the comparison
			// page.
			if (pe.getParameter("comparator") != null) {
				String url = "/docroot/atlas/wdcomp.html";
				MainBrowser.loadDocument(url);
				pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
				return;
			}

			String id = pe.getParameter("id");
			if (id == null) {
				ArticleBrowser.getInstance().stop();
				MainBrowser.getInstance().stop();
				_controlPanel.reinitDisplay();
				pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
				return;
			}

			ArticleBrowser.getInstance().stop();
			MainBrowser.getInstance().stop();
			// For id "X" this builds "/showarticlepopup/" + CARD_NOCHANGE +
			// "/?id=X&type=worlddata", with the id inserted without encoding.
			String url = "/showarticlepopup/" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + id + "&type=worlddata";
			ResultBrowser.getInstance().loadUrl(url);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
		} catch (Exception ue) {
			_LOG.error("WorldData OnOpen", ue);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}
}
