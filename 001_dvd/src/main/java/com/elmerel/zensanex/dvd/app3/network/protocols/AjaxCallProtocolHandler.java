package com.elmerel.zensanex.dvd.app3.network.protocols;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;

import java.util.HashMap;

/**
 * Class modelizing microajax communications between the browsers (cards) and the main application.
 * 
 */
public class AjaxCallProtocolHandler extends EuProtocolListener {

     // TODO See if we need callback or not
    @Override
    public void onOpen(EuProtocolEvent event) {
        
        event.onStartRequest(Constants.MIME_PLAINTEXT);
        
        event.onDataAvailable(getReturnedValue(event.getParameters()));
        
        event.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);

    }

    /**
     * Subclasses override this to compute the answer from the decoded URL parameters; the default
     * yields null.
     */
    protected String getReturnedValue(HashMap<String, String> parameters) {
        return null;
    }

}
