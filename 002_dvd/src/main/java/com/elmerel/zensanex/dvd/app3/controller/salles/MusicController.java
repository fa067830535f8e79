/*
 * Serves the music room's browse pages, with the pagetype URL parameter picking one of three modes
 * and DEFAULT used when it is missing or empty. LOADARTICLES stops the main browser and opens the
 * article named by nref, ARTICLESLIST sends the list built by the injected SallesContentProvider,
 * and DEFAULT sends the static music browse home page. The content provider must be set through
 * setSallesContentProvider before an ARTICLESLIST request arrives.
 */
package com.elmerel.zensanex.dvd.app3.controller.salles;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.MusicControlPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import org.apache.log4j.Category;

public class MusicController extends EuProtocolListener {
    private MusicControlPanel _controlPanel;
    private SallesContentProvider _contentProvider;
    private static final Category _LOG = Category.getInstance(MusicController.class);

    private enum SEARCHTYPE {
        ARTICLESLIST, LOADARTICLES, DEFAULT
    }


    public MusicController(MusicControlPanel controlPanel) {
        _controlPanel = controlPanel;
    }

    @Override
    public void onOpen(EuProtocolEvent protocolEvent) {
        try {
            String type = "";
            UriHelper uriHelper = new UriHelper(protocolEvent.getURL());
            if (uriHelper.getParam("pagetype") != null && !uriHelper.getParam("pagetype").equals("")) {
                type = uriHelper.getParam("pagetype");
            } else {
                type = "DEFAULT";
            }
            // valueOf throws IllegalArgumentException for a name outside the enum, for example
            // pagetype=foo, and the catch closes the request as failed.
            SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);
            byte[] utf8Bytes = null;
            switch (searchType) {
                case LOADARTICLES:
                    // loading the article directly
                    MainBrowser.getInstance().stop();
                    ArticleBrowser.loadArticle(uriHelper.getParam("nref"));
                    // Returning here skips the start, data and stop calls below, so this mode
                    // sends no page.
                    return;
                case ARTICLESLIST:
                    // article list with snippets
                    String data = getSallesContentProvider().getSalleResultContent(protocolEvent.getURL());
                    utf8Bytes = data.getBytes("UTF8");
                    break;
                case DEFAULT:
                default:
                    // The control panel is reset only when no nodeId is given, that is, on the
                    // room's entry page.
                    if (uriHelper.getParam("nodeId") == null || uriHelper.getParam("nodeId").equals("")) {
                        _controlPanel.reinitDisplay();
                    }
                    utf8Bytes = getStaticView("/homepages/musiqueBrowseHome.html").getBytes("UTF8");
                    break;
            }

            // The list and default modes share this path: the MIME type first, then the bytes,
            // then the OK close.
            protocolEvent.onStartRequest(Constants.MIME_HTML);
            protocolEvent.onDataAvailable(utf8Bytes);
            protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);

        } catch (Exception e) {
            MusicController._LOG.error("Music controller onOpen : ", e);
            protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    public void setSallesContentProvider(SallesContentProvider sallesContentProvider) {
        _contentProvider = sallesContentProvider;
    }

    public SallesContentProvider getSallesContentProvider() {
        return _contentProvider;
    }

}
