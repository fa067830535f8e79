/*
 * Serves the dossier pages as static HTML. With a homepage parameter it resets the dossier control
 * panel and returns the dossier home page. Otherwise it returns the static view that matches the
 * request URL and records the requested dossier id in the preferences. The output is written as
 * UTF-8 through the protocol event.
 */
package com.elmerel.zensanex.dvd.app3.controller.dossiers;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.DossiersControlPanel;

import org.apache.log4j.Category;

public class DossiersController extends EuProtocolListener {

    /** LOG */
    private static final Category _LOG = Category
            .getInstance(DossiersController.class);

    private DossiersControlPanel controlPanel = null;

    public DossiersController(DossiersControlPanel controlPanel) {
        this.controlPanel = controlPanel;

    }

    @Override
    public void onOpen(EuProtocolEvent pe) {
        try {

            // Started before the page is built, so a failure further on still closes the request
            // with a failed status after this start.
            pe.onStartRequest(Constants.MIME_HTML);

            byte[] data = null;
            String homepage = pe.getParameter("homepage");
            if (homepage != null) {
                controlPanel.reinitDisplay();
                // Only the presence of the homepage parameter matters; its value is not checked.
                data = getStaticView("/homepages/dossiersini.html")
                        .getBytes("UTF8");
            } else {

                // The view path is the request URL as returned by getBareUrlNoProtocolCard, so
                // each dossier page maps to its own static file.
                final String myStaticView = getStaticView(pe.getEuURL()
                        .getBareUrlNoProtocolCard());

                // je fixe ici l'id du dossier en cours, s'il existe
                String id = pe.getParameter("id");
                if (id != null) {
                    // Only a present id replaces the stored dossier id; without one the stored
                    // value is left unchanged.
                    PreferencesConfigurator.setDossiersId(id);
                } else
                    PreferencesConfigurator.getDossierId();
                id = pe.getParameter("item");

                data = myStaticView.getBytes("UTF8");

            }

            pe.onDataAvailable(data);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
        } catch (Exception ue) {
            _LOG.error("Dossier OnOpen", ue);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

}
