/*
 * Answers an open event for an author's biography. The control panel is prepared from the
 * "authorId" parameter, and the shared heritage home page is sent as UTF-8 HTML. The control panel
 * for the request URL's card is shown before the request is ended as OK. Any exception along the
 * way is logged, and the request is ended as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.heritage;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.author.BiographyControlPanel;

import org.apache.log4j.Category;

public class BiographyController extends EuProtocolListener {

    private static final Category _LOG = Category.getInstance(HeritageController.class);

    public BiographyController(BiographyControlPanel controlPanel) {
        _controlPanel = controlPanel;
    }

    public void onOpen(EuProtocolEvent pe) {
        try {
            // The panel is set up before any data is started, so a failure here ends the request
            // before any data is sent.
            _controlPanel.init(pe.getParameter("authorId"));
            
            pe.onStartRequest("text/html");

            byte[] data = this.getStaticView("/homepages/heritageBrowseHome.html").getBytes("UTF8");
            pe.onDataAvailable(data);
            
            // This runs after the page bytes are delivered, so the data has already been sent when
            // the card is shown.
            ApplicationFrame.getInstance().showControlPanel(pe.getEuURL().getCard());
            
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
        } catch(Exception e) {
            _LOG.error("HeritageController.onOpen: ", e);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    

    /**
     * Panel given at construction and reused for every open event on this controller.
     */
    private BiographyControlPanel _controlPanel;
}
