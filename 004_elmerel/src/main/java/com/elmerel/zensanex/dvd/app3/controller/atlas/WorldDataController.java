/*
 * Answers world data protocol loads. A comparator parameter sends the main browser to the
 * comparison page on the local web server. Otherwise a static view is rendered and streamed back
 * as UTF-8 HTML: the URL path is used when no id is given, which also resets the world data
 * control panel, and the DAO's country page for the id is used when one is given.
 */
package com.elmerel.zensanex.dvd.app3.controller.atlas;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class WorldDataController extends BaseController {

	private AtlasDAO dao;
	private static final Category _LOG = Category.getInstance(WorldDataController.class);

	public WorldDataController(String protocol, EventDispatcher dispatcher, AtlasDAO dao) {
		super(dispatcher);
		this.dao = dao;
		dispatcher.registerProtocolListener(protocol, this);
	}

	@Override
	public void onOpen(ProtocolEvent pe) {
		try {
			UriHelper urlHelper = new UriHelper(pe.getURL());

			String comparator = urlHelper.getParam("comparator");
			
			
			// Only the presence of the comparator parameter matters here, and this branch writes
			// no data to the event.
			if (comparator != null) {
				MainBrowser.loadDocument("http://127.0.0.1:" + GlobalResources.getWebServer().getListeningPort() + "/atlas/wdcomp.html");
			} else {
				
				String id = urlHelper.getParam("id");
				String url;
				if (id == null) {
					url = urlHelper.getPath();
					AbstractControlPanel worldDataControlPanel = GlobalResources.getControlPanel(AbstractControlPanel.CARD_WORLD_DATA);
					worldDataControlPanel.reinitDisplay();


				} else {

					url = "/atlas/" + dao.getCountryPage(id);

				}

				// The content type has to be announced before any bytes are passed to
				// onDataAvailable.
				pe.onStartRequest("text/html");
				
				byte[] data = getStaticView(url).getBytes("UTF8");
			pe.onDataAvailable(data);
			}
		} catch (Exception ue) {
			_LOG.error("WorldData OnOpen", ue);
		} finally {
			pe.onStopRequest(ProtocolEvent.REQUEST_OK);
		}

	}


}
