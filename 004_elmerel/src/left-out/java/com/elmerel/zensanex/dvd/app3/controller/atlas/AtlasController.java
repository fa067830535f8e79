package com.elmerel.zensanex.dvd.app3.controller.atlas;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas.AtlasControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas.AtlasIndexPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

/**
 * Handles the atlas protocol: opens the atlas index popup, shows a country's
 * flag or world data page, or loads a map and updates the atlas control panel.
 */
public class AtlasController extends BaseController {
	
	private static final Category _LOG = Category.getInstance(AtlasController.class);
	private AtlasControlPanel controlPanel;
	private AtlasIndexPopup indexPopupFrame;
	private AtlasDAO atlasDao = null;
	/**
	 * Id of the world map, used when the atlas URL carries no id; it also adds the relief flash
	 * layer to the map URL.
	 */
	public static final String WORLDMAP_ID ="AT000217";

	public AtlasController(String protocol,
			EventDispatcher dispatcher, AtlasControlPanel controlPanel,
			AtlasDAO atlasDao, AtlasIndexPopup indexPopupFrame) {
		super(dispatcher);
		dispatcher.registerProtocolListener(protocol, this);
		this.controlPanel = controlPanel;
		this.atlasDao = atlasDao;
		this.indexPopupFrame = indexPopupFrame;
	}

	/**
	 * Called whenever a navigation occurences registered. Note that the navigation
	 * is a load request and the load request is in the process of being handled.
	 */
	@Override
	public void onOpen(ProtocolEvent pe) {



		try {

			UriHelper urlHelper = new UriHelper(pe.getURL());
			
			String indexPopup = urlHelper.getParam("indexPopup");
			String flag = urlHelper.getParam("flag");
			String country = urlHelper.getParam("country");
			
			// Parameters are checked in a fixed order: indexPopup wins over flag, flag over
			// country, and only when none is present is a map loaded.
			if (indexPopup != null) {
				//open atlas index popup
				indexPopupFrame.init(indexPopup);
				
			} else if (flag != null) {
				
				String flagId = atlasDao.getFlagId(flag);
				// A missing or blank flag id opens nothing, but the request is still closed as OK
				// in the finally block.
				if (flagId != null && flagId.trim().length() > 0) {
					ArticleBrowser.loadArticleUrl("showmediapopup://" + AbstractControlPanel.CARD_NOCHANGE + "/?mediaId=" + flagId);
				}
			} else if (country != null) {
				
				String page = atlasDao.getCountryPage(country);
				if (page != null && page.trim().length() > 0) {

					MainBrowser.loadDocument("worlddata://" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + country);
				}
				
				
			} else {
				//load map in the map browser window
				String id = urlHelper.getParam("id");
				// Only the defaulted world map is added to history here, with the relief layer.
				if (id == null) {
					//default to the world map
					id = WORLDMAP_ID;
					
					//add the world map to the history list
					HistoryManager.instance().add("atlas://" + AbstractControlPanel.CARD_NOCHANGE + "/?" +
							"id=" + id + "&flashLayer=" + "relief");
					
				}
				
				String noLoad = urlHelper.getParam("noLoad");
				String bookmark = urlHelper.getParam("bookmark");
				
				//encoded map name, used as page title and url parameter
				String countryName = UriHelper.encode(atlasDao.getCountryName(id));
				if (noLoad != null) {	
					//page is already loaded: only update its title
					GlobalResources.getMainBrowserPanel().getBrowser().executeScript("setTitle('" + countryName + "')");
				}
				
				// With noLoad the page is already shown and only its title changes; a bookmark
				// still forces a full reload.
				if (noLoad == null || bookmark != null) {
					//put all parameters into uri
					String url = "http://127.0.0.1:" + GlobalResources.getWebServer().getLocalPort() + "/maps/maps.html?id=" + id + "&countryName=" + countryName;
					// When noInitData is present, buttonName and flashLayer are passed through as
					// given, even if absent, so a null shows up as the text "null".
					if (urlHelper.getParam("noInitData") != null) {
						url += "&buttonName=" + urlHelper.getParam("buttonName");
						url += "&flashLayer=" + urlHelper.getParam("flashLayer");
					}
					if (id.equals(WORLDMAP_ID)) {
						url += "&flashLayer=relief";
					}					
					MainBrowser.loadDocument(url);
				}
				
				
				// When noInitData is present, the control panel is left as it is.
				if (urlHelper.getParam("noInitData") == null) {
					//update the control panel only when its filter follows the current map
					if (controlPanel.selectedFilter.equals("current map")) {
						if (id.equals(WORLDMAP_ID)) {
							//world map: default control panel
							controlPanel.initDefault();
						} else {
							//init CP
							controlPanel.initData(id);
						}
					} else {
						//just keep id without updating the control panel
						controlPanel.currentMapId = id;
					}
				}
			}

		} catch (Exception ue) {
			_LOG.error("Atlas OnOpen", ue);
		} finally {
			// The request is always closed as OK, even after an exception, so the browser never
			// waits on an open load.
			pe.onStopRequest(ProtocolEvent.REQUEST_OK);
		}

	}
}
