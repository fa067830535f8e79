/*
 * Serves the browse homepage for the salle named in the URL and updates the salle control panel to
 * match. onOpen sets the panel type, then either hides everything or shows the header and content
 * for the id parameter. It then picks a homepage file name for the salle and streams that static
 * view as UTF-8 HTML. Every path, including the early return and exceptions, ends the request with
 * REQUEST_OK in the finally block.
 */
package com.elmerel.zensanex.dvd.app3.controller.salles;

import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.SallesControlPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class SallesController extends BaseController {

	private SallesControlPanel controlPanel = null;

	private static final String FOLDER_HOMEPAGES = "homepages";

	private static final Category _LOG = Category
			.getInstance(SallesController.class);

	public SallesController(String protocolName,
			SallesControlPanel controlPanel, EventDispatcher eventDispatcher) {
		super(eventDispatcher);
		this.controlPanel = controlPanel;

		eventDispatcher.registerProtocolListener(protocolName, this);
	}

	public void onOpen(final ProtocolEvent pe) {

		try {
			String url = pe.getURL();

			UriHelper urlHelper = new UriHelper(url);
			final String salle = urlHelper.getParam("salle");
			final String id = urlHelper.getParam("id");

			// Without a salle parameter nothing is written and the panel is left unchanged; the
			// finally block still closes the request.
			if (salle == null)
				return;

			controlPanel.setSalleType(salle);

			if (id == null) {
				controlPanel.hideAll();
			}
			else {
				controlPanel.setHeaderTitle(id);
				controlPanel.setContent(id);
			}

			// Pick the homepage of the requested salle
			String homepageUrl = "";
			// Each known salle maps to a file named after it, for example "atlas" to
			// atlasBrowseHome.html. Any other value leaves the name empty, so the requested path
			// is just "/homepages/".
			if (salle.equals("biblio")) {
				homepageUrl = "biblioBrowseHome.html";
			} else if (salle.equals("art")) {
				homepageUrl = "artBrowseHome.html";
			} else if (salle.equals("atlas")) {
				homepageUrl = "atlasBrowseHome.html";
			} else if (salle.equals("photo")) {
				homepageUrl = "photoBrowseHome.html";
			} else if (salle.equals("histoire")) {
				homepageUrl = "histoireBrowseHome.html";
			} else if (salle.equals("musique")) {
				homepageUrl = "musiqueBrowseHome.html";
			} else if (salle.equals("science")) {
				homepageUrl = "scienceBrowseHome.html";
			} else if (salle.equals("sport")) {
				homepageUrl = "sportBrowseHome.html";
			} else if (salle.equals("mediatheque")) {
				homepageUrl = "mediathequeBrowseHome.html";
			} else if (salle.equals("cinema")) {
				homepageUrl = "cinemaBrowseHome.html";
			}

			// The content type is announced before the bytes are handed over through
			// onDataAvailable.
			pe.onStartRequest("text/html");
			byte[] data = getStaticView("/" + FOLDER_HOMEPAGES + "/" + homepageUrl).getBytes("UTF8");
			pe.onDataAvailable(data);

		} catch (Exception e) {
			_LOG.error("Salles onopen", e);
		} finally {
			pe.onStopRequest(ProtocolEvent.REQUEST_OK);
		}
	}

}
