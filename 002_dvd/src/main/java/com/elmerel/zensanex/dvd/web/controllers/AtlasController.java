/*
 * Answers atlas requests by driving the desktop Swing panels rather than returning HTML, and it
 * finishes with 204 No Content unless it has already redirected. onOpenAtlas runs exactly one
 * branch, chosen by the first query parameter present, in the order indexPopup, flag, country, and
 * otherwise shows a map. Only the map branch reads noLoad, bookmark, noInitData, buttonName and
 * flashLayer. It then decides between redirecting to an article popup, loading maps.html into the
 * main browser, and initialising the atlas control panel.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas.AtlasControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas.AtlasIndexPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.SwingUtilities;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller responsible for managing Atlas logic
 */
@Controller
public class AtlasController extends EUBaseController {

	/**
	 * Receives the map id in the final map branch unless noInitData is given.
	 */
	@Autowired
	private AtlasControlPanel atlasControlPanel;

	/**
	 * Shared by both handlers: each index request re-initialises this single popup with the
	 * requested index name.
	 */
	@Autowired
	private AtlasIndexPopup indexPopupFrame;

	/**
	 * Resolves flag media ids, country pages and country names for the links handled below.
	 */
	@Autowired
	private AtlasDAO atlasDao;

	/**
	 * Default id when none is passed. It also adds the relief layer and brings up the requested
	 * control panel.
	 */
	public static final String WORLDMAP_ID = "AT000217";

	/* --------------- Worldatlas ----------------- */

	@RequestMapping(value = "/atlasIndex/{indexPopup}")
	public void onOpenIndexPopup(@PathVariable String indexPopup, HttpServletResponse response) throws IOException {
		if (indexPopup != null) {
			indexPopupFrame.init(indexPopup);
		}
		// No body is sent, since the visible result is the popup update done above.
		response.setStatus(HttpServletResponse.SC_NO_CONTENT);
	}

	@RequestMapping(value = "/atlas/{controlPanel}")
	public void onOpenAtlas(@PathVariable String controlPanel, @RequestParam(required = false) String indexPopup,
							@RequestParam(required = false) String flag, @RequestParam(required = false) String country,
							@RequestParam(required = false) String id, @RequestParam(required = false) String noLoad,
							@RequestParam(required = false) String bookmark, @RequestParam(required = false) String noInitData,
							@RequestParam(required = false) String buttonName, @RequestParam(required = false) String flashLayer,
							HttpServletRequest request,
							HttpServletResponse response) throws IOException {
		String flagId;
		String url;
		// click on index link
		if (indexPopup != null) {
			indexPopupFrame.init(indexPopup);
			MainBrowserPanel.getInstance().stop();
		} else if (flag != null) {
			// click on flag link
			flagId = atlasDao.getFlagId(flag);
			// A blank or missing flag id skips the redirect, and the request then ends with an
			// empty 204.
			if (flagId != null && flagId.trim().length() > 0) {
				url = "/showmediapopup/" + AbstractControlPanel.CARD_NOCHANGE + "/?mediaId=" + flagId;
				response.sendRedirect(url);
			}
		} else if (country != null) {
			// click on country name link
			MainBrowserPanel.getInstance().stop();
			// The country page is only checked for presence. The URL loaded below is built from
			// the country code itself.
			String page = atlasDao.getCountryPage(country);
			if (page != null && page.trim().length() > 0) {
				ResultBrowserPanel.getInstance().loadUrl("/worlddata/" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + country);
			}
		} else {

			// Defaulting to the world map also records a history entry with the relief layer, so
			// going back returns to this view.
			if (id == null) {
				id = WORLDMAP_ID;
				HistoryManager.getInstance().add("/atlas/" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + id + "&flashLayer=relief");
			}
			String countryName = UriHelper.encode(atlasDao.getCountryName(id));
			// A request carrying exactly one parameter, e.g. only ?id=X, opens the article popup
			// instead of the map; "?id=X&noLoad=1" has two and takes the map path. A request with
			// no parameters defaulted id above, has a count of 0 and also takes the map path.
			if (request.getParameterMap().size() == 1) {
				url = "/showarticlepopup/atlas?id=" + id;
				response.sendRedirect(url);
			} else {
				if (noLoad != null) {
					// Undoes UriHelper's encoding and re-encodes the name as UTF-8 form encoding
					// for the script call below.
					countryName = URLEncoder.encode(UriHelper.decode(countryName), "UTF-8");
					final String strCountryName = countryName;
					// The script must run on the Swing event thread. The final copy lets the
					// anonymous Runnable capture the name.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							MainBrowserPanel.getInstance().getEuBrowser().executeScript("setTitle('" + strCountryName + "')");
						}
					});
				}


				// With noLoad alone the map page is not reloaded and only the title changes, but a
				// bookmark forces a full load.
				if (noLoad == null || bookmark != null) {
					url = "/docroot/maps/maps.html?id=" + id + "&countryName=" + countryName;
					// buttonName and flashLayer are appended only when noInitData is present. If
					// they are absent they appear as the text "null".
					if (noInitData != null) {
						url = url + "&buttonName=" + buttonName;
						url = url + "&flashLayer=" + flashLayer;
					}
					if (id.equals(WORLDMAP_ID)) {
						url = url + "&flashLayer=relief";
						ApplicationFrame.getInstance().showControlPanel(controlPanel);
					}
					MainBrowserPanel.loadDocument(url);
				}

				// Skipped when noInitData is given, so the control panel keeps its current data.
				if (noInitData == null) {
					atlasControlPanel.initDataFromController(id);
				}
			}
		}

		response.setStatus(HttpServletResponse.SC_NO_CONTENT);

	}

}
