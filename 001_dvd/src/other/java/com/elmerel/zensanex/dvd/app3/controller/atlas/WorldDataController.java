/*
 * Serves world-data requests. A comparator parameter loads the comparison page in the main
 * browser. Without an id, the main browser is stopped and the control panel reset. With an id, the
 * DAO resolves it to an atlas page whose static view is streamed back as UTF-8 HTML. Any exception
 * is logged and the request marked failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.atlas;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas.WorldDataControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;

import org.apache.log4j.Category;

public class WorldDataController extends EuProtocolListener {

	private static final Category _LOG = Category.getInstance(WorldDataController.class);

	private AtlasDAO _dao;
	private WorldDataControlPanel _controlPanel = null;
	
	public WorldDataController(AtlasDAO dao, WorldDataControlPanel controlPanel) {
		_dao = dao;
		_controlPanel = controlPanel;
	}

	@Override
	public void onOpen(EuProtocolEvent pe) {
		try {
			// This branch reports NO_CONTENT and never reaches the stop call at the end of the
			// else branch.
			if (pe.getParameter("comparator") != null)
			{
				String url = "/docroot/atlas/" + "wdcomp.html";
				MainBrowser.getInstance();
				MainBrowser.loadDocument(url);
				pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
			}
			else {
				String id = pe.getParameter("id");
				if(id == null){
					MainBrowser.getInstance().stop();
					_controlPanel.reinitDisplay();
					pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
				}else{
					// getStaticView is inherited from EuProtocolListener. Its text becomes UTF-8
					// bytes sent between onStartRequest with the HTML MIME type and the final
					// stop.
					String url = "/atlas/" + _dao.getCountryPage(id);
					String myStaticView = getStaticView(url);
					final byte[] data = myStaticView.getBytes("UTF8");
					pe.onStartRequest(Constants.MIME_HTML);
					pe.onDataAvailable(data);
				}
				// This line runs on both the null-id and the found-id paths, so the null-id path
				// reports NO_CONTENT and then REQUEST_OK.
				pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
			}
		} catch (Exception ue) {
			_LOG.error("WorldData OnOpen",ue);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}
}
