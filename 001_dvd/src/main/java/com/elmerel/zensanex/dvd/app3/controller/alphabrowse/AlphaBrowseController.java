/*
 * Serves the alphabetical browse home page. On each open request it resets the control panel, then
 * streams a static HTML view as UTF-8 through the event's start, data and stop callbacks. It then
 * brings the alpha-browse card to the front, and any exception is logged and reported as a failed
 * request.
 */
package com.elmerel.zensanex.dvd.app3.controller.alphabrowse;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.alphabrowse.AlphaBrowseControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;

import org.apache.log4j.Category;

public class AlphaBrowseController extends EuProtocolListener
{

    private static final Category _LOG = Category.getInstance(AlphaBrowseController.class);

    private AlphaBrowseControlPanel _controlPanel;

    public AlphaBrowseController(AlphaBrowseControlPanel controlPanel)
    {
        _controlPanel = controlPanel;
    }

    @Override
    public void onOpen(EuProtocolEvent pe)
    {
        try
        {
            _controlPanel.reinitDisplay();

            // start
            pe.onStartRequest(Constants.MIME_HTML);
            byte[] data = getStaticView("/homepages/alphaBrowseHome.html").getBytes("UTF8");
            pe.onDataAvailable(data);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);

            MainBrowser.showDocument(AbstractControlPanel.CARD_ALPHA_BROWSE);
        }
        catch (Exception e)
        {
            _LOG.error("AlphaBrowseController.onOpen: ",e);
            // Any exception from the try block lands here, including one from the card switch
            // after REQUEST_OK has already been sent.
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }
}
