/*
 * Serves an HTML page named by the request's file parameter: names with a parent-directory segment
 * are refused, the static view at that path is rendered and sent as UTF-8, and any exception ends
 * the request as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.test;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;

public class ControllerTest extends EuProtocolListener {

    @Override
    public void onOpen(EuProtocolEvent pe) {
        try {
            String file = pe.getParameter("file");
            if (!isWithinBase(file)) {
                throw new IllegalArgumentException(file);
            }
            pe.onStartRequest(Constants.MIME_HTML);
            byte data[] = this.getStaticView("/"+file, false).getBytes("UTF8");
            pe.onDataAvailable(data);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);

        }catch (Exception ue) {
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    /**
     * Splits on both slash and backslash and trims each segment, so a/../b and a\ .. \b are both
     * refused; a null name passes the check.
     */
    private static boolean isWithinBase(String file) {
        if (file == null) {
            return true;
        }
        for (String segment : file.split("[/\\\\]")) {
            if ("..".equals(segment.trim())) {
                return false;
            }
        }
        return true;
    }

}
