/*
 * Answers a home page request by sending the static home page HTML as UTF-8 bytes between the
 * start and stop callbacks of the request event, then gives keyboard focus to the main browser
 * component. Any exception is logged and the request is closed as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.homepage;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;

import org.apache.log4j.Category;

/**
 * Controller to generate the default home page
 */
public class HomePageController extends EuProtocolListener {
    private static final Category _LOG = Category.getInstance(HomePageController.class);

    @Override
    public void onOpen(EuProtocolEvent pe) {
        try {
            // The MIME type is announced before any data, and the request is closed as OK only
            // after the whole page has been handed over.
            pe.onStartRequest(Constants.MIME_HTML);
            String myStaticView = getStaticView("/homepages/home.html");
            byte[] data = myStaticView.getBytes("UTF8");
            pe.onDataAvailable(data);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
            MainBrowser.getInstance().getEuBrowser().getComponent().requestFocusInWindow();
        } catch (Exception e) {
            _LOG.error("HomePageController.onOpen: ", e);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }
}
