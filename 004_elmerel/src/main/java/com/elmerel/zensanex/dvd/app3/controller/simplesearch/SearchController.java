/*
 * Handles the simple search protocol. It reads searchTerm from the URL and, when the term is
 * present and non-empty, hands the decoded term to the search control panel inside a Slow task.
 * The request is closed with REQUEST_OK in the finally block on every path, including an empty
 * term or an exception.
 */
package com.elmerel.zensanex.dvd.app3.controller.simplesearch;

import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.SearchControlPanel;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class SearchController extends BaseController {
    private SearchControlPanel _controlPanel = null;
    private static final Category _LOG = Category
            .getInstance(SearchController.class);

    public SearchController(String protocolName,
            AbstractControlPanel controlPanel, EventDispatcher eventDispatcher) {
        super(eventDispatcher);
        // The constructor casts the given panel, so a panel of any other type throws
        // ClassCastException before the listener is registered.
        _controlPanel = (SearchControlPanel) controlPanel;
        eventDispatcher.registerProtocolListener(protocolName, this);
    }

    public void onOpen(ProtocolEvent pe) {

        try {

            UriHelper urlHelper = new UriHelper(pe.getURL());
            final String searchTerm = urlHelper.getParam("searchTerm");

            if (searchTerm == null || searchTerm.length() == 0)
                return;

            Slow.doSomethingSlow(new Slow() {
                public void doSomethingSlow() {
                    // The anonymous task captures the final searchTerm, and decoding happens only
                    // when the task runs.
                    _controlPanel.doSearch(UriHelper.decode(searchTerm));
                }
            });
        } catch (Exception e) {
            _LOG.error("SearchController.onOpen: ", e);
        } finally {
            pe.onStopRequest(ProtocolEvent.REQUEST_OK);
        }
    }

}
