/*
 * Sends help URLs to the help frame under "/docroot" after stopping the main browser. The event is
 * never started or stopped here. Errors are only logged.
 */
package com.elmerel.zensanex.dvd.app3.controller.help;

import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.help.HelpFrame;

import org.apache.log4j.Category;

public class HelpController extends EuProtocolListener {

    private static final Category _LOG = Category.getInstance(HelpController.class);

    public void onOpen(EuProtocolEvent e) {
        try {
            String url = e.getURL();
            // A leading slash is added when missing, so "help/index.html" loads
            // "/docroot/help/index.html".
            if (!url.startsWith("/")) {
                url = "/"+url;
            }
            MainBrowser.getInstance().stop();
            HelpFrame.loadHelp("/docroot"+url);
        } catch (Exception ex) {
            _LOG.error("onopen help", ex);
        }
    }
}
