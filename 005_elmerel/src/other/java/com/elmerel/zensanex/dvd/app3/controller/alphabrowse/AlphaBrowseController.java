/*
 * Handles alphabetical-browse requests without producing a page. It resets the control panel, then
 * starts the request as HTML and immediately stops it with NO_CONTENT, so no body data is sent. If
 * resetting or the event calls throw, the error is logged and the request is ended as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.alphabrowse;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.alphabrowse.AlphaBrowseControlPanel;

import org.apache.log4j.Category;

public class AlphaBrowseController extends EuProtocolListener {

  private static final Category _LOG = Category.getInstance(AlphaBrowseController.class);

  private AlphaBrowseControlPanel _controlPanel;

  public AlphaBrowseController(AlphaBrowseControlPanel controlPanel) {
    _controlPanel = controlPanel;
  }

  public void onOpen(EuProtocolEvent pe) {
    try {
      _controlPanel.reinitDisplay();
      pe.onStartRequest(Constants.MIME_HTML);
      pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
    } catch (Exception e) {
      _LOG.error("AlphaBrowseController.onOpen: ", e);
      pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
    }

  }
}
