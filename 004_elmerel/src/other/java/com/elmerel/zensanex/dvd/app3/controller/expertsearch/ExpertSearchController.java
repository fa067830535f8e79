/*
 * Serves the expert search home page on its protocol. It resets the expert-search control panel,
 * then streams a fixed HTML page as UTF-8.
 */
package com.elmerel.zensanex.dvd.app3.controller.expertsearch;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class ExpertSearchController extends BaseController {

    public ExpertSearchController(String protocol, EventDispatcher listener) {
        super(listener);
        listener.registerProtocolListener(protocol, this);
    }

    @Override
    public void onOpen(ProtocolEvent pe) {
        try {
            // The panel is reset before the page is sent, so each open starts from the initial
            // display. If the reset throws, neither the content type nor the page is sent.
            GlobalResources.getControlPanel(AbstractControlPanel.CARD_EXPERT_SEARCH).reinitDisplay();

            pe.onStartRequest("text/html");

            String expertSearchHtml = getStaticView("/homepages/expertsearch.html");

            // Format data to utf8
            byte[] data = expertSearchHtml.getBytes("UTF8");
            pe.onDataAvailable(data);

        } catch (Exception ue) {
            _LOG.error("ExpertSearchController.onOpen: ", ue);
        }
        finally {
            // Always ends the request with REQUEST_OK; errors are only logged.
            pe.onStopRequest(ProtocolEvent.REQUEST_OK);
        }
    }

    private static final Category _LOG = Category.getInstance(ExpertSearchController.class);

}
