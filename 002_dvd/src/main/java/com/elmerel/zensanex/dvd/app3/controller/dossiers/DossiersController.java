/*
 * Answers requests for the dossiers view by starting an HTML response, choosing one of three cases
 * from the request parameters, delivering the bytes and stopping the request. A "homepage"
 * parameter resets the control panel and serves a fixed start page. Otherwise a "panel" parameter
 * with an "id" opens that panel for that id and delivers no page bytes. Failing both, the static
 * view for the request's bare URL is served and any given "id" is stored in the preferences; any
 * exception is logged and the request is stopped as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.dossiers;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.DossiersControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.components.DossiersPanel;

import org.apache.log4j.Category;

public class DossiersController extends EuProtocolListener {
	private static final Category _LOG = Category.getInstance(DossiersController.class);	
	private DossiersControlPanel controlPanel = null;
	public DossiersController (DossiersControlPanel controlPanel) {
		this.controlPanel = controlPanel;
	}
	
	@Override
	public void onOpen(EuProtocolEvent pe) {
		try {
			pe.onStartRequest(Constants.MIME_HTML);

			byte data[] = null;
			String homepage = pe.getParameter("homepage");
			String showPage = pe.getParameter("panel");
			if (homepage!=null){
				controlPanel.reinitDisplay();
				data = getStaticView("/homepages/dossiersini.html").getBytes("UTF8");
			}
			else if (showPage != null) {
				String id = pe.getParameter("id");
				if (id != null) {
					// The panel name must match a DossiersPanel constant exactly, or valueOf
					// throws and the request ends as failed.
					controlPanel.openPanel(Enum.valueOf(DossiersPanel.class, showPage), id);
				}
			}
			else {
				String myStaticView = getStaticView(EuURL.getBareUrlNoProtocolCard(pe.getEuURL().getBareUrl()));
				String id = pe.getParameter("id");
				if (id != null) {
					PreferencesConfigurator.setDossiersId(id);
				}
				else {
					PreferencesConfigurator.getDossierId();
				}
				String item = pe.getParameter("item");
		        data=myStaticView.getBytes("UTF8");
			}
	        pe.onDataAvailable(data);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);	        
            
            // Because the homepage case is tested first, "panel" reaches this step only alongside
            // "homepage", so that panel opens without an id after the start page has been
            // delivered.
            String panel = pe.getParameter("panel");
            if(homepage!=null && panel!=null){
            	controlPanel.openPanel(Enum.valueOf(DossiersPanel.class, panel));
            }
        } catch (Exception ue) {
        	_LOG.error("Dossier OnOpen", ue);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
	}
}
