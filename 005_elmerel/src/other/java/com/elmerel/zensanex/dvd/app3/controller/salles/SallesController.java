/*
 * Switches the application to a salle and answers with that salle's home page. onOpen records the
 * salle parameter in PreferencesConfigurator and the control panel. It then either hides the panel
 * when no id is given, or fills the panel's title and content from id and shows the card named by
 * salletype. Finally it shows MainBrowser on the URL's card and streams the static home page found
 * through SallesInfo; any exception ends the request as REQUEST_FAILED without logging.
 */
package com.elmerel.zensanex.dvd.app3.controller.salles;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.SallesControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.SallesInfo;

public class SallesController extends EuProtocolListener {

	private SallesControlPanel controlPanel = null;

	public SallesController(SallesControlPanel cp) {
		controlPanel = cp;

	}

	@Override
	public void onOpen(EuProtocolEvent pe) {
		try {
			String salle = pe.getParameter("salle");
			String id = pe.getParameter("id");

			// Set the salleType into PreferenceConfigurator
			PreferencesConfigurator.setSalleType(salle);
			controlPanel.setSalleType(salle);

			// With no id only the panel is hidden; the browser still gets the home page below.
			if (id == null) {
				controlPanel.hideAll();
			} else {
				// Update home title
				controlPanel.setHeaderTitle(id);

				// Update the panel content
				controlPanel.setContent(id);

				// Show the salle panel
				ApplicationFrame.getInstance().showCard(pe.getParameter("salletype"));
			}

			// Call the correct salle browser
			MainBrowser.showDocument(pe.getEuURL().getCard());

			// Start the reply in the salle browser
			pe.onStartRequest(Constants.MIME_HTML);

			// Load salle homepage content
			byte[] data = getStaticView("/homepages/" + SallesInfo.getSalle(salle).homepageFilename).getBytes("UTF8");

			pe.onDataAvailable(data);

			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);

		} catch (Exception e) {
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}
}
