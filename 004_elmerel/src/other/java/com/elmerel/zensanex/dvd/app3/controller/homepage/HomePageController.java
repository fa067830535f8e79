/*
 * Answers its registered protocol with the static home page, read through getStaticView and sent
 * as UTF-8 encoded HTML.
 */
package com.elmerel.zensanex.dvd.app3.controller.homepage;

import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class HomePageController extends BaseController {

    public HomePageController(String protocol, EventDispatcher eventDispatcher) {
        super(eventDispatcher);
        eventDispatcher.registerProtocolListener(protocol, this);
    }

    public void onOpen(ProtocolEvent pe) {
        try {
            // The content type is announced before the page is read, so a failure while loading
            // leaves a started but empty response.
            pe.onStartRequest("text/html");
            String myStaticView = getStaticView("/homepages/home.html");

            byte[] data = myStaticView.getBytes("UTF8");
            pe.onDataAvailable(data);
        } catch (Exception e) {
            _LOG.error("HomePageController.onOpen: ", e);
        } finally {
            // Always closes the request as OK.
            pe.onStopRequest(ProtocolEvent.REQUEST_OK);
        }
    }

    private static final Category _LOG = Category.getInstance(HomePageController.class);

}
