/*
 * Answers an open event for heritage browsing. The control panel is initialised from the
 * "authorId" parameter. The heritage home page is sent as UTF-8 HTML, and the application frame
 * switches to the card named in the request URL. Then the request is ended as OK. Any exception is
 * logged, and the request is ended as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.heritage;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.author.HeritageControlPanel;

import org.apache.log4j.Category;

public class HeritageController extends EuProtocolListener {

    private static final Category _LOG = Category.getInstance(HeritageController.class);

    public HeritageController(HeritageControlPanel controlPanel) {
        _controlPanel = controlPanel;
    }

    public void onOpen(EuProtocolEvent pe) {
        try {
        	
        	// A failure here happens before onStartRequest, so the request fails with no data
        	// sent.
        	_controlPanel.init(pe.getParameter("authorId"));
            
            pe.onStartRequest(Constants.MIME_HTML);

            byte[] data = this.getStaticView("/homepages/heritageBrowseHome.html").getBytes("UTF8");
            pe.onDataAvailable(data);
            
            // The card comes from the event's URL, so the same controller can show different cards
            // depending on the link that was opened.
            ApplicationFrame.getInstance().showCard(pe.getEuURL().getCard());
            
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
        } catch(Exception e) {
            _LOG.error("HeritageController.onOpen: ", e);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    

    private HeritageControlPanel _controlPanel;
}
