/*
 * Dispatches atlas requests by which parameter is present, checked in this order. indexPopup opens
 * the index popup, flag opens the country's flag media in the article browser, and country loads
 * the world-data page. Otherwise a map is shown: the id defaults to the world map, the country
 * name is looked up, and the map is either renamed by script in the page already shown (noLoad) or
 * loaded fresh. The control panel is then refreshed unless noInitData is set. Every path that does
 * not throw stops the article browser and reports REQUEST_OK.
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
    public AtlasController(AtlasControlPanel controlPanel, AtlasDAO atlasDao, AtlasIndexPopup indexPopupFrame){
    	super();
        this.controlPanel = controlPanel;
        this.atlasDao = atlasDao;
        this.indexPopupFrame = indexPopupFrame;
    }

    /**
     * Only for this id is the relief layer forced and the frame switched to the request's card.
     */
    public static final String WORLDMAP_ID = "AT000217";
	/*
	 * dispatch msg
	 */
	@Override
	public void onOpen(EuProtocolEvent pe) {
		try {
			String indexPopup = pe.getParameter("indexPopup");
			String flag = pe.getParameter("flag");
			String country = pe.getParameter("country");
			// Only the first non-null of indexPopup, flag and country is honoured. For example, a
			// request carrying both flag and country opens only the flag.
			if (indexPopup != null) {
				indexPopupFrame.init(indexPopup);
			}
			else if (flag != null) {
				String flagId = atlasDao.getFlagId(flag);
				// A null or blank flag id loads nothing, yet the request still ends with
				// REQUEST_OK below.
				if (flagId != null && flagId.trim().length() > 0) {
					ArticleBrowser.loadArticleUrl("/showmediapopup/"+AbstractControlPanel.CARD_NOCHANGE+"/?mediaId="+flagId);
				}
			}
			else if (country != null)
			{
				String page = atlasDao.getCountryPage(country);
				// The page value only gates the load. The URL sent to the main browser carries the
				// country code, not the page.
				if (page != null && page.trim().length() > 0)
				{
					MainBrowser.loadDocument("/worlddata/"+AbstractControlPanel.CARD_NOCHANGE+"/?id=" + country);
				}
			}
			else {
				String id = pe.getParameter("id");
				//ouverture de la carte du monde par defaut
				if (id == null)
				{
					id = "AT000217";
					HistoryManager.getInstance().add("/atlas/" + AbstractControlPanel.CARD_NOCHANGE + 
							"/?id=" + id + 
							"&flashLayer=relief");
				}
				String noLoad = pe.getParameter("noLoad");
				//On ne change la carte que si on est sur la meme fenetre
				//et si cela est demande par un autre param&egrave;tre
				String bookmark = pe.getParameter("bookmark");
				// The name is encoded once here. On the noLoad path it is decoded and re-encoded
				// with URLEncoder in UTF-8 before being placed inside script strings.
				String countryName = UriHelper.encode(atlasDao.getCountryName(id));
				if (noLoad != null)
				{
					// Encodage pour les accents
					countryName = URLEncoder.encode(UriHelper.decode(countryName),"UTF-8");
					final String strCountryName = countryName;
					// The script calls are deferred to the Swing event thread. strCountryName is a
					// final copy so the anonymous Runnable can capture it.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							MainBrowser.getInstance().getEuBrowser().executeScript("setTitle('"+strCountryName+"')");
							MainBrowser.getInstance().getEuBrowser().executeScript("flashPlayer.actuNom('"+strCountryName+"', '"+StringConstants.COPYRIGHT+"')");
						}
					});
				}
				// If noLoad and bookmark are both present, the title is set by script and the maps
				// page is also reloaded. If noLoad is present alone, only the title changes.
				if (noLoad == null || bookmark != null)
				{
					String url = "/docroot/maps/maps.html?id="+id+"&countryName="+countryName;
					// on transmet directement la demande de changement de calque à la page.
					if (pe.getParameter("noInitData") != null) {
						url += "&buttonName="+pe.getParameter("buttonName");
						url += "&flashLayer="+pe.getParameter("flashLayer");
					}
					// The relief layer is appended after any forwarded flashLayer, so the world
					// map URL can carry two flashLayer values.
					if(id.equals(WORLDMAP_ID)){
						url = url + "&flashLayer=relief";
						ApplicationFrame.getInstance().showCard(pe.getEuURL().getCard());
					}
					MainBrowser.loadDocument(url);
				}
				// The panel receives the resolved id, including the default world map id.
				if (pe.getParameter("noInitData") == null) {
					controlPanel.initDataFromController(id);
				}
			}
			ArticleBrowser.getInstance().stop();
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);	
		} catch (Exception ue) {
			// Failures are only logged here; no stop result is sent for the request.
			_LOG.error("Atlas OnOpen",ue);
		}
	
	}	
}
