/*
 * Handles atlas requests by checking parameters in a fixed priority order: indexPopup, then flag,
 * then country, else an id-based map view. Each branch drives a different UI piece: the index
 * popup, a media popup for the flag id found through the DAO, the result browser for a country
 * page, or the main browser loading the maps page with the country name. The main browser can also
 * update an already loaded page by running scripts on the Swing event thread. Except for the
 * country early return, every path stops the article browser and reports OK. Exceptions are only
 * logged, and no stop callback is sent.
 */
package com.elmerel.zensanex.dvd.app3.controller.atlas;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas.AtlasControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas.AtlasIndexPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas.StringConstants;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import java.net.URLEncoder;

import javax.swing.SwingUtilities;

import org.apache.log4j.Category;

public class AtlasController extends EuProtocolListener {
	private AtlasControlPanel controlPanel = null;
	private AtlasIndexPopup indexPopupFrame = null;
	private AtlasDAO atlasDao = null;
	private static final Category _LOG = Category.getInstance(AtlasController.class);
	/**
	 * Used when the request has no id. It then also gets a history entry, the relief flash layer
	 * and a card switch.
	 */
	public static final String WORLDMAP_ID = "AT000217";

	public AtlasController(final AtlasControlPanel controlPanel, final AtlasDAO atlasDao, final AtlasIndexPopup indexPopupFrame) {
		this.controlPanel = controlPanel;
		this.atlasDao = atlasDao;
		this.indexPopupFrame = indexPopupFrame;
	}

	@Override
	public void onOpen(final EuProtocolEvent pe) {

		try {
			String indexPopup = pe.getParameter("indexPopup");
			String flag = pe.getParameter("flag");
			String country = pe.getParameter("country");
			// Only the first present parameter is handled, so indexPopup wins over flag, and flag
			// wins over country.
			if (indexPopup != null) {
				indexPopupFrame.init(indexPopup);
			} else if (flag != null) {
				String flagId = atlasDao.getFlagId(flag);
				// A null or blank flag id opens nothing, yet the request still reaches the OK
				// report at the end.
				if (flagId != null && flagId.trim().length() > 0) {
					ArticleBrowser.loadArticleUrl("/showmediapopup/" + AbstractControlPanel.CARD_NOCHANGE + "/?mediaId=" + flagId);
				}

			} else if (country != null) {

				MainBrowser.getInstance().stop();
				String page = atlasDao.getCountryPage(country);

				// With no country page, nothing loads in the result browser, but the main browser
				// has already been stopped.
				if (page != null && page.trim().length() > 0) {
					ResultBrowser.getInstance().loadUrl(
									"/worlddata/" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + country);
					// The request is reported as finished before returning here; with no page
					// found it falls through and also reports OK.
					ArticleBrowser.getInstance().stop();
					pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
					return;
				}
			} else {
				String id = pe.getParameter("id");
				if (id == null) {

					id = AtlasController.WORLDMAP_ID;
					HistoryManager.getInstance().add(
									"/atlas/" + AbstractControlPanel.CARD_NOCHANGE
													+ "/?id=" + id + "&flashLayer=relief");
				}

				String noLoad = pe.getParameter("noLoad");
				String bookmark = pe.getParameter("bookmark");
				// The name is encoded here because it is placed in a URL query string below.
				String countryName = UriHelper.encode(atlasDao.getCountryName(id));

				if (noLoad != null) {
					// the map page is already loaded: only update its title and the flash caption
					countryName = URLEncoder.encode(UriHelper.decode(countryName), "UTF-8");
					// The anonymous Runnable can only capture a final local, so the reassigned
					// countryName is copied.
					final String strCountryName = countryName;
					// The scripts run later on the event dispatch thread, usually after this
					// method has reported OK.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							MainBrowser.getInstance().getEuBrowser().executeScript(
											"setTitle('" + strCountryName + "')");
							MainBrowser.getInstance().getEuBrowser().executeScript(
											"flashPlayer.actuNom('" + strCountryName + "', '" + StringConstants.COPYRIGHT + "')");
						}
					});

				}

				// A bookmark forces a full page load even when noLoad is set, so both the script
				// update and the load can happen.
				if (noLoad == null || bookmark != null) {
					String url = "/docroot/maps/maps.html?id=" + id + "&countryName="
									+ countryName;

					// The values are appended as given, so an absent buttonName or flashLayer
					// appears as the text "null".
					if (pe.getParameter("noInitData") != null) {
						url += "&buttonName=" + pe.getParameter("buttonName");
						url += "&flashLayer=" + pe.getParameter("flashLayer");

					}
					// For the world map, "&flashLayer=relief" is appended after any flashLayer
					// added above, so the URL can carry two.
					if (id.equals(AtlasController.WORLDMAP_ID)) {
						url += "&flashLayer=relief";
						ApplicationFrame.getInstance().showCard(pe.getEuURL().getCard());
					}

					MainBrowser.loadDocument(url);

				}

				// Runs whether or not the page was reloaded, and is skipped only when noInitData
				// is present.
				if (pe.getParameter("noInitData") == null) {
					controlPanel.initDataFromController(id);
				}
			}

			ArticleBrowser.getInstance().stop();
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);

		} catch (Exception ue) {
			_LOG.error("Atlas OnOpen", ue);
		}

	}

}
