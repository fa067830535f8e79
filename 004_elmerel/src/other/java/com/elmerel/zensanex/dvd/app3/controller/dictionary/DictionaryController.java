/*
 * Opens the dictionary popup when a request arrives on the registered protocol. No content is
 * written to the response. The request is always closed with REQUEST_OK, even if showing the popup
 * throws; the exception is only logged.
 */
package com.elmerel.zensanex.dvd.app3.controller.dictionary;

import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class DictionaryController extends BaseController {

    public DictionaryController(String protocol, EventDispatcher listener) {
        super(listener);
        listener.registerProtocolListener(protocol, this);
    }

    @Override
    public void onOpen(ProtocolEvent pe) {
        try {
            // Displays Popup Frame
            DictionaryPopupFrame.display();
        }
        catch (Exception ue) {
            _LOG.error("Open dictionary ", ue);
        }
        finally {
            pe.onStopRequest(ProtocolEvent.REQUEST_OK);
        }
    }

    private static final Category _LOG = Category.getInstance(DictionaryController.class);
}
