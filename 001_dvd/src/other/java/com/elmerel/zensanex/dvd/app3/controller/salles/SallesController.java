/*
 * Opens a salle view in the main browser in answer to an open request. The salle type is recorded
 * first in the preferences configurator and then in the control panel. With no id, all panel
 * content is hidden; with an id, the id sets both the header title and the content. The request's
 * card is then shown in the main browser, and a static HTML home page chosen by the salle is sent
 * back as UTF-8. Any exception ends the request as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.salles;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.SallesControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.SallesInfo;

/**
 * Controller handling the salles browser panel
 *
 */
public class SallesController extends EuProtocolListener {
	private SallesControlPanel controlPanel = null;
	private PreferencesConfigurator _prefConf ;
	public SallesController(SallesControlPanel controlPanel) {
		this.controlPanel = controlPanel;
	}

	@Override
	public void onOpen(EuProtocolEvent pe) {
		try {
			String salle = pe.getParameter("salle");
			
			String id = pe.getParameter("id");
            _prefConf.setSalleType(salle);
			
			// The panel gets the salle type before hideAll or setContent, so both run with the new
			// type in place.
			controlPanel.setSalleType(salle);
			if (id == null) {
				controlPanel.hideAll();
			} else {
				controlPanel.setHeaderTitle(id);
				controlPanel.setContent(id);
			}
			MainBrowser.showDocument(pe.getEuURL().getCard());
			
			// The stream follows a fixed order: start with the HTML MIME type, send the page bytes
			// in one call, then stop with OK.
			pe.onStartRequest(Constants.MIME_HTML);
			// The page path is "/homepages/" followed by the homepageFilename of the SallesInfo
			// entry found for the salle parameter.
			String home = "/homepages/" + SallesInfo.getSalle(salle).homepageFilename;
			byte[] data = getStaticView(home).getBytes("UTF8");
			pe.onDataAvailable(data);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
		} catch (Exception e) {  
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}
}
