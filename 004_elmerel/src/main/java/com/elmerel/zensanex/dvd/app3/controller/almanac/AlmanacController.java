/*
 * Answers requests for one browser protocol. A URL with an id parameter gets that almanac entry's
 * HTML, rebuilt around its notes when there are any; a URL without one gets the cached almanac
 * home page. Responses follow the order onStartRequest, onDataAvailable with UTF-8 bytes, then
 * onStopRequest.
 */
package com.elmerel.zensanex.dvd.app3.controller.almanac;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.util.Debug;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class AlmanacController extends BaseController {
    private static final Category _LOG = Category.getInstance(AlmanacController.class);

    private AlmanacContentProvider _almanacContentProvider;

    public AlmanacController(String protocol, EventDispatcher dispatcher) {
        super(dispatcher);
    
        // Registering with the dispatcher is what routes URLs of this protocol to onOpen, so the
        // object is ready to handle requests as soon as it is constructed.
        dispatcher.registerProtocolListener(protocol, this);
    }

   
    
    /**
     * Serves an almanac entry when the URL has an id parameter, otherwise the almanac home page.
     * @param pe the ProtocolEvent of the request
     */
    @Override
    public void onOpen(ProtocolEvent pe) {
        try {
            UriHelper uri = new UriHelper(pe.getURL());
            String id = uri.getParam("id");
            if (id != null) {//Generic Dispatching
                // The provider must be set before any id request arrives; otherwise the
                // NullPointerException is caught and logged, and no data is sent.
                String article = _almanacContentProvider.getContent(id);
                // Now add the notes
                String articleWithNotes = _almanacContentProvider.getContentWithNotes(id);
                // Notes count only when they contain more than whitespace; blank notes leave the
                // plain entry as it is.
                if (articleWithNotes != null && articleWithNotes.trim().length() > 0) {
                    // Keeps everything before the first "<body" and replaces the rest. For
                    // example, "<html><head/><body>x</body></html>" with notes N becomes
                    // "<html><head/><body onclick=\"click()\">N</body></html>". An entry without
                    // "<body" makes indexOf return -1, so substring throws and the error is
                    // logged.
                    article = article.substring(0, article.indexOf("<body")) + "<body onclick=\"click()\">" + articleWithNotes + "</body></html>";
                }
                
                // Points the empty base tag at the local html directory so relative links and
                // images resolve from disk.
                String result = insertBase(article);
                Debug.saveIntoFile("C:\\working\\bcom\\universalis\\universalis-dvd-app3\\html\\almanac.html", result);
                pe.onStartRequest("text/html");
                byte[] utf8Bytes = result.getBytes("UTF8");
                pe.onDataAvailable(utf8Bytes);
                
            } else { //Static page dispatching
                // Resets the almanac control panel before the home page is shown; throws if no
                // panel is registered under that card name.
                AbstractControlPanel almanacControlPanel =  GlobalResources.getControlPanel(AbstractControlPanel.CARD_ALMANAC);
                almanacControlPanel.reinitDisplay();
                pe.onStartRequest("text/html");                
                // The path resolves to "/homepages/almanacHome.html". It is read once and served
                // from the controller's in-memory cache afterwards.
                byte[] data = (getStaticView("/homepages/almanac" + "Home.html")).getBytes("UTF8");
                pe.onDataAvailable(data);
            }
        } catch (Exception e) {
            // Errors are only logged; the browser still receives the stop call below.
            _LOG.error("AlmanacController.onOpen: ", e);
        } finally {
            // Always reports REQUEST_OK, even after an exception, so every request is closed
            // regardless of outcome.
            pe.onStopRequest(ProtocolEvent.REQUEST_OK);
        }
    }


    public AlmanacContentProvider getAlmanacContentProvider() {
        return _almanacContentProvider;
    }

    public void setAlmanacContentProvider(AlmanacContentProvider almanacContentProvider) {
        this._almanacContentProvider = almanacContentProvider;
    }
}
