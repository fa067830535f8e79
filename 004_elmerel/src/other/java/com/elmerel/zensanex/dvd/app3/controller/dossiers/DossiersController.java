/*
 * Serves the dossiers section. Each request returns the static view for the URL path and, as a
 * side effect, updates the dossiers control panel from the URL parameters.
 */
package com.elmerel.zensanex.dvd.app3.controller.dossiers;

import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.DossiersControlPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class DossiersController extends BaseController {

    public DossiersController(String protocol, DossiersControlPanel controlPanel, EventDispatcher listener) {
        super(listener);
        this.controlPanel = controlPanel;
        listener.registerProtocolListener(protocol, this);
    }

    @Override
    public void onOpen(ProtocolEvent pe) {
        try {
            UriHelper urlHelper = new UriHelper(pe.getURL());

            pe.onStartRequest("text/html");

            // The page body comes from the path alone and is sent unchanged, whichever branch
            // below runs.
            String myStaticView = getStaticView(urlHelper.getPath());
            controlPanel.setSalleType("dossiers");

            // Homepage request: hide the control panel content
            String homepage = urlHelper.getParam("homepage");
            // Any homepage parameter, whatever its value, hides the panel content and skips the id
            // and item handling.
            if (homepage != null) {
                controlPanel.hideAll();
            } else {

                // For a URL with ?id=x&item=y, the header and content are both set from x, y is
                // selected in the first list, and the page matching the path is selected. Without
                // id or item, the matching step is skipped, but selectPage still runs.
                String itemId = urlHelper.getParam("id");
                if (itemId != null) {
                    controlPanel.setHeaderTitle(itemId);
                    controlPanel.setContent(itemId);
                }

                String selectedItem = urlHelper.getParam("item");
                if (selectedItem != null)
                	controlPanel.selectItem1stList(selectedItem);
                controlPanel.selectPage(urlHelper.getPath());                
            }

            // Format data to utf8
            byte[] data = myStaticView.getBytes("UTF8");
            pe.onDataAvailable(data);

        } catch (Exception e) {
            _LOG.error("Dossier OnOpen", e);
        } finally {
            // Closes the request with REQUEST_OK even after an error. Because onStartRequest runs
            // first, a failure after it leaves the HTML response with no data.
            pe.onStopRequest(ProtocolEvent.REQUEST_OK);
        }
    }

    private static final Category _LOG = Category.getInstance(DossiersController.class);
    private DossiersControlPanel controlPanel = null;

}
