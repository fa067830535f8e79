/*
 * Answers an open event for expert search. It resets the expert search panel display and sends the
 * expertsearch.html static page as UTF-8 HTML. After ending the request as OK, it switches the
 * main browser to the expert search card. Any exception is logged, and the request is ended as
 * failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.expertsearch;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch.ExpertSearchControlPanel;

import org.apache.log4j.Category;

public class ExpertSearchController extends EuProtocolListener {

    private static final Category _LOG = Category.getInstance(ExpertSearchController.class);

    public ExpertSearchController(ExpertSearchControlPanel controlPanel) {
        _controlPanel = controlPanel;
    }

    public void onOpen(EuProtocolEvent pe) {
        try
        {
        	// The display is reset before the page is delivered, so each open starts from the
        	// initial panel state.
        	_controlPanel.reinitDisplay();

            pe.onStartRequest(Constants.MIME_HTML);

            byte[] data = this.getStaticView("/homepages/expertsearch.html").getBytes("UTF8");
            pe.onDataAvailable(data); 

            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);

            // The card switch happens only after the request has been completed.
            MainBrowser.showDocument(AbstractControlPanel.CARD_EXPERT_SEARCH);
        }
        catch(Exception e)
        {
            _LOG.error("ExpertSearchController.onOpen: ", e);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    private ExpertSearchControlPanel _controlPanel;
}
