/*
 * Fills the thematic content panel: the HTML built by the shared ThematicContentController2 is
 * encoded as UTF-8, passed to Debug.saveIntoFile, then streamed to the protocol event with an OK
 * status.
 */
package com.elmerel.zensanex.dvd.app3.controller.thematicbrowse;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.util.Debug;

import org.apache.log4j.Category;

/**
 * Klasse wird beim Thematic Browse verwendet um das Content Panel zu fuellen
 */
public class ThematicHomeController extends EuProtocolListener {

    ThematicContentController2 _contentController;

    private static final Category _LOG = Category.getInstance(ThematicHomeController.class);

    public ThematicHomeController(ThematicContentController2 contentController) {
        super();
        _contentController = contentController;
    }

    public void onOpen(EuProtocolEvent pe) {
        try {
            // A transform failure inside getThematicAsHtml yields an empty string rather than an
            // exception, so the request still completes OK with an empty body.
            String html = _contentController.getThematicAsHtml();
            pe.onStartRequest(Constants.MIME_HTML);
            byte data[] = html.getBytes("UTF8");
            Debug.saveIntoFile("test/thematicbrowse.htm", new String(data));
            pe.onDataAvailable(data);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);

        } catch (Exception e) {
            // Any failure, including a null view inside the content controller, ends the request
            // as failed.
            _LOG.error("Error in Thematic Home controller");
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

}
