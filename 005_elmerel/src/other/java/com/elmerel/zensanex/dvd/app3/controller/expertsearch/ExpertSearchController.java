/*
 * Handles expert search requests in three ways. A request carrying nref opens that document. A
 * request carrying resulttype gets rendered results from the injected content provider. Any other
 * request resets the control panel and returns the static search page. Dossier documents open in a
 * popup, and other documents open in the article browser with the result type and anchor appended
 * to their address.
 */
package com.elmerel.zensanex.dvd.app3.controller.expertsearch;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch.ExpertSearchControlPanel;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import org.apache.log4j.Category;

public class ExpertSearchController extends EuProtocolListener {

    private static final Category _LOG = Category
    .getInstance(ExpertSearchController.class);
    private ExpertSearchControlPanel _controlPanel;
    private ExpertSearchContentProvider _expertSearchContentProvider;

    public ExpertSearchController(ExpertSearchControlPanel controlPanel) {
        _controlPanel = controlPanel;
    }


    @Override
    public void onOpen(EuProtocolEvent pe) {
        try {

            // Sent before any branch runs, so the article branch closes the request without
            // writing any data.
            pe.onStartRequest(Constants.MIME_HTML);
                
            String resultType = pe.getParameter("resulttype");
            UriHelper uri = new UriHelper(pe.getURL());
            
            byte[] data = null;
            String urlsuffix = pe.getParameter("urlsuffix");

            if (urlsuffix != null)  {
                // Turns a non-empty suffix into an anchor, so "p3" becomes "#p3", while an empty
                // or missing suffix becomes "".
                urlsuffix = (!urlsuffix.equals("") ? '#' + urlsuffix : ""); 
            } else {
                urlsuffix = "";
            }


            if (uri.getParam("nref") != null && !uri.getParam("nref").toString().equalsIgnoreCase("")) {
                // The article display is cleared and the result browser stopped before a new
                // document is loaded.
                ArticleBrowser.getInstance().clearDisplay();
                ResultBrowser.getInstance().stop(); 
                // Les dossiers s'ouvrent dans une popup
                if (pe.getParameter("type") != null && DocTypes.isDossier(pe.getParameter("type").toString())) {
                    ArticleBrowser.loadArticlePopup(pe.getParameter("nref"),pe.getParameter("type"),urlsuffix);
                } else {
                    // For example, resulttype 2 with suffix "#p3" passes "&resulttype=2#p3";
                    // without resulttype only "#p3" is passed.
                    ArticleBrowser.loadArticle(pe.getParameter("nref"),pe.getParameter("type"),(uri.getParam("resulttype") != null ? "&resulttype=" + uri.getParam("resulttype") + urlsuffix : urlsuffix));
                }
                pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
                return;
            }

            if (resultType != null) {
                // The provider must be set beforehand; if it returns null, getBytes throws and the
                // request is reported as failed.
                data = getExpertSearchContentProvider().getExpertSearchResults(pe.getURL().toString()).getBytes("UTF8");
            } else {
                _controlPanel.reinitDisplay();
                data = getStaticView("/homepages/expertsearch.html").getBytes("UTF8");
            }         

            pe.onDataAvailable(data);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
        } catch (Exception e) {
            _LOG.error("ExpertSearchController.onOpen: ", e);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }


    public void setExpertSearchContentProvider(ExpertSearchContentProvider expertSearchContentProvider) {
        _expertSearchContentProvider = expertSearchContentProvider;
    }


    public ExpertSearchContentProvider getExpertSearchContentProvider() {
        return _expertSearchContentProvider;
    }

}
