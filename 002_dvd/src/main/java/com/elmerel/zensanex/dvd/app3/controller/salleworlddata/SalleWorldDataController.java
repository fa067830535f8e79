/*
 * Serves the pages of the "Donnees du Monde" folder as a protocol listener: onOpen answers each
 * request with HTML bytes and ends it with a success or failure result. A request with a homepage
 * parameter resets the control panel passed to the constructor and returns the folder homepage.
 * Any other request returns the static view named by its URL path. The content provider is only
 * stored here, for callers to set and read.
 */
package com.elmerel.zensanex.dvd.app3.controller.salleworlddata;

import com.elmerel.zensanex.dvd.app3.controller.salles.SallesContentProvider;
import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.SalleWorldDataControlPanel;

import org.apache.log4j.Category;

/**
 * Controlleur responsable du dossier "Donnees du Monde".
 */
public class SalleWorldDataController extends EuProtocolListener {
	
	private static final Category _LOG = Category.getInstance(SalleWorldDataController.class);
	
	/** 
	 * Panneau d'affichage.
	 */
	private SalleWorldDataControlPanel controlPanel = null;
	
	public SalleWorldDataController(SalleWorldDataControlPanel controlPanel) {
		this.controlPanel = controlPanel;
	}

	public void onOpen(EuProtocolEvent protocolEvent) {
		try {
			protocolEvent.onStartRequest(Constants.MIME_HTML);
			
			byte[] data = null;
			

			// La homepage du dossier "Donnees du Monde"
			String homepage = protocolEvent.getParameter("homepage");
			if (homepage != null) {
				// Reinitialisation des panneaux
				controlPanel.reinitDisplay();
				data = getStaticView("/homepages/worlddataHome.html").getBytes("UTF8");
			}
			else {
				// The URL is reduced to its bare form and then stripped of its protocol part, and
				// the path that remains selects the static view.
				String myStaticView = getStaticView(EuURL.getBareUrlNoProtocolCard(protocolEvent.getEuURL().getBareUrl()));
				data = (myStaticView).getBytes("ISO-8859-1");

			}
			
			protocolEvent.onStartRequest(Constants.MIME_HTML);

			protocolEvent.onDataAvailable(data);
			
			protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
		} catch (Exception ue) {
			// Any exception, such as an unknown encoding or a failed view lookup, is logged and
			// the request is ended as failed, so it is closed on this path too.
			_LOG.error("Dossier OnOpen", ue);
			protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}

  private SallesContentProvider _contentProvider;
  
  public void setSallesContentProvider(SallesContentProvider sallesContentProvider) {
    _contentProvider = sallesContentProvider;
  }
  
  public SallesContentProvider getSallesContentProvider() {
    return _contentProvider;
  }

}
