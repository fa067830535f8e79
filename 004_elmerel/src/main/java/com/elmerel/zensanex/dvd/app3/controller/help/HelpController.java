/*
 * Opens help pages in the help frame by rewriting a custom-protocol URL into a URL on the local
 * web server and handing that to HelpFrame.
 */
package com.elmerel.zensanex.dvd.app3.controller.help;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.help.HelpFrame;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class HelpController extends BaseController {

    public HelpController(String protocol, EventDispatcher eventDispatcher) {
        super(eventDispatcher);
        eventDispatcher.registerProtocolListener(protocol, this);
    }

    public void onOpen(ProtocolEvent e) {
        try {
            String url = e.getURL();

            url = url.substring(url.indexOf("://") + 2);

            url = "http://127.0.0.1:" + GlobalResources.getWebServer().getListeningPort() + url;

            HelpFrame.loadHelp(url);
        } catch (Exception ex) {
            _LOG.error("onopen help", ex);
        } finally {
            // Always closes the request as OK; no data is written to it.
            e.onStopRequest(ProtocolEvent.REQUEST_OK);
        }
    }

    private static final Category _LOG = Category.getInstance(HelpController.class);
}
