/*
 * Handles an open event by showing the dictionary popup, which is looked up by type from the
 * application context, and then stopping the main browser. No page data is sent. Any exception is
 * logged and the request is ended as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.dictionary;

import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

import org.apache.log4j.Category;

public class DictionaryController extends EuProtocolListener {

    private static final Category _LOG = Category.getInstance(DictionaryController.class);

    public void onOpen(EuProtocolEvent pe) {
    	try {
    		WebAppInitializer.applicationContext.getBean(DictionaryPopupFrame.class).display();
    		MainBrowser.getInstance().stop();
			// Ending with AJAX_RESPONSE rather than REQUEST_OK closes the request without any
			// start or data step.
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.AJAX_RESPONSE);
    	} catch (Exception e) {
    		_LOG.error("Open dictionary ", e);
    		pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
    	}
    }
}
