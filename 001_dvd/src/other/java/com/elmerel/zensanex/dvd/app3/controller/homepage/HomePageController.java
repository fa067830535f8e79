/*
 * Serves the static home page as UTF-8 HTML and ends the request as OK. On macOS it then gives
 * keyboard focus to the main browser component. Any exception is logged, and the request is ended
 * as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.homepage;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.util.Platform;

import org.apache.log4j.Category;

public class HomePageController extends EuProtocolListener {

    private static final Category _LOG = Category.getInstance(HomePageController.class);

    public void onOpen(EuProtocolEvent pe) {
        try {
            pe.onStartRequest(Constants.MIME_HTML);

            String myStaticView = getStaticView("/homepages/home.html");

            byte[] data = myStaticView.getBytes("UTF8");
            pe.onDataAvailable(data);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);

            // Focus is requested only after the request has been stopped, so the page has already
            // been delivered when focus moves.
            if (Platform.isMacOS)
            {
                MainBrowser.getInstance().getEuBrowser().getComponent().requestFocusInWindow();
            }
        } catch (Exception e) {
            _LOG.error("HomePageController.onOpen: ", e);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }
}
