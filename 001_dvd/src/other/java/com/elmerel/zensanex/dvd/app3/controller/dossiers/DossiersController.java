/*
 * Answers an open event for the dossiers section. It sends the static view named by the request
 * URL, without protocol or card, as UTF-8 HTML. Before sending, it sets up the dossiers control
 * panel in one of three ways. If "homepage" is present, everything is hidden. If "id" is present,
 * it is stored as a preference and shown. Otherwise the stored dossier id fills the header. Any
 * exception is logged, and the request is ended as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.dossiers;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.DossiersControlPanel;

import org.apache.log4j.Category;

public class DossiersController extends EuProtocolListener {

    private static final Category _LOG = Category.getInstance(DossiersController.class);

    public DossiersController(DossiersControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    public void onOpen(EuProtocolEvent pe) {
        try {
            pe.onStartRequest(Constants.MIME_HTML);
            // The view is read before the panel changes but sent only after them. An error in the
            // panel setup therefore ends the request before any bytes are sent.
            String myStaticView = getStaticView(pe.getEuURL().getBareUrlNoProtocolCard());

            controlPanel.setSalleType("dossiers");

            
            String homepage = pe.getParameter("homepage");
            // Any value of "homepage", even empty, takes this branch. The item and page selection
            // below is skipped.
            if(homepage != null) {
                controlPanel.hideAll();
            } else {
                
                String id = pe.getParameter("id");
                if(id != null) {
                    // The id is saved so that a later open without "id" can fall back to it below.
                    PreferencesConfigurator.setDossiersId(id);
                    controlPanel.setHeaderTitle(id);
                    controlPanel.setContent(id);
                } else {
                    // In the fallback only the header title is set. The content is left as it was.
                    String dossierId = PreferencesConfigurator.getDossierId();
                    if(dossierId != null) {
                        controlPanel.setHeaderTitle(dossierId);
                    }
                }
                String selectedItem = pe.getParameter("item");
                // The "item" value selects an entry in the panel's first list.
                if(selectedItem != null) {
                    controlPanel.selectItem1stList(selectedItem);
                }
                // This runs for every open that is not a homepage open, with or without an id.
                controlPanel.selectPage(pe.getURL());
            }

            byte[] data = myStaticView.getBytes("UTF8");
            pe.onDataAvailable(data);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
        } catch (Exception e) {
            _LOG.error("Dossier OnOpen", e);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    private DossiersControlPanel controlPanel = null;
}
