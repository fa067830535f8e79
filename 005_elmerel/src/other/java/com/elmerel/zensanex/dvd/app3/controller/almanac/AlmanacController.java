/*
 * Answers almanac protocol requests. With an "id" parameter it fetches the entry from the injected
 * content provider and, when a notes version exists, swaps that in as the page body. Without one
 * it resets the control panel and serves a static home page. The HTML is sent as UTF-8 bytes
 * through the event's start, data and stop callbacks, after which the browser shows the card from
 * the event URL. Any exception is logged and the request is ended as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.almanac;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac.AlmanacControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;

import org.apache.log4j.Category;

public class AlmanacController extends EuProtocolListener {

  private static final Category _LOG = Category.getInstance(AlmanacController.class);
  
  private AlmanacContentProvider _almanacContentProvider;

  private AbstractControlPanel _controlPanel;

  public AlmanacController(AlmanacControlPanel controlPanel) {
    this._controlPanel = controlPanel;
  }


  public void onOpen(EuProtocolEvent pe) {
    try {
      String id = pe.getParameter("id");
      byte[] data;

      // display an almanac entry
      if (id != null) {

        // The provider must be set through setAlmanacContentProvider first, otherwise this throws
        // and the request fails.
        String article = _almanacContentProvider.getContent(id);
        String articleWithNotes = _almanacContentProvider.getContentWithNotes(id);

        if (articleWithNotes != null && articleWithNotes.trim().length() > 0) {
          // Keeps everything before the first "<body" (the head included) and replaces the body
          // with the notes version; if "<body" is absent, indexOf gives -1, substring throws and
          // the request fails.
          article = article.substring(0, article.indexOf("<body")) + "<body onclick=\"click()\">" + articleWithNotes
              + "</body></html>";
        }

        data = article.getBytes("UTF8");

      } else {
        // display the almanac home page
        _controlPanel.reinitDisplay();
        // On this path onStartRequest is called twice, once here with "text/html" and again below
        // with Constants.MIME_HTML.
        pe.onStartRequest("text/html");

        data = getStaticView("/homepages/almanacHome.html").getBytes("UTF8");
      }

      // the data contains the result
      // pass it on to the browser (through the protocol event)
      // and show the document
      pe.onStartRequest(Constants.MIME_HTML);
      pe.onDataAvailable(data);
      
      MainBrowser.showDocument(pe.getEuURL().getCard());
      pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);

    } catch (Exception e) {
      _LOG.error("AlmanacController.onOpen: ", e);

      pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
    }
  }

  
  public AlmanacContentProvider getAlmanacContentProvider() {
    return _almanacContentProvider;
  }

  public void setAlmanacContentProvider(AlmanacContentProvider almanacContentProvider) {
    _almanacContentProvider = almanacContentProvider;
  }
}
