/*
 * Handles open requests for the sport room's protocol URLs, parsing them with EuURL and branching
 * on pagetype. ARTICLESLIST returns HTML built by the injected SallesContentProvider. LOADARTICLES
 * stops the main browser and shows the nref article without answering the event. Every other value
 * resets the control panel and serves the static sport home page. The response is streamed as
 * start, body, stop, and any exception ends it as REQUEST_FAILED after being logged.
 */
package com.elmerel.zensanex.dvd.app3.controller.salles;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.SportControlPanel;

import org.apache.log4j.Category;

public class SportController extends EuProtocolListener {
    
    private SportControlPanel _controlPanel;
    /**
     * Must be injected with setSallesContentProvider before an ARTICLESLIST request; otherwise the
     * getter returns null and the request fails.
     */
    private SallesContentProvider _contentProvider;
    private static final Category _LOG = Category.getInstance(SportController.class);
    private enum SEARCHTYPE {ARTICLESLIST, LOADARTICLES, DEFAULT};
    
    public SportController(SportControlPanel controlPanel) {
        super();
        _controlPanel = controlPanel;
    }

    public void onOpen(EuProtocolEvent protocolEvent) {
        try{
            String type = "";
            EuURL uriHelper = new EuURL(protocolEvent.getURL());
            
            // A null or empty pagetype becomes DEFAULT; other values are matched case-sensitively
            // by valueOf.
            if(uriHelper.getParameter("pagetype") != null && ! uriHelper.getParameter("pagetype").equals("") ) 
                type = uriHelper.getParameter("pagetype") ;
            else 
                type = "DEFAULT";
            
            // A pagetype outside the three names throws IllegalArgumentException here, which the
            // catch reports as REQUEST_FAILED.
            SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);
            
            byte[] utf8Bytes = null;
            String data="";
            
            switch(searchType){
                case ARTICLESLIST:
                    data = getSallesContentProvider().getSalleResultContent(protocolEvent.getURL());
                    utf8Bytes = data.getBytes("UTF8");
                    break;
                case LOADARTICLES:
                    MainBrowser.getInstance().stop();
                    // No onStartRequest or onStopRequest follows this early return; the article
                    // browser takes over display.
                    ArticleBrowser.loadArticle(uriHelper.getParameter("nref"));
                    return ;
                default:                    
                    // Every default request resets the panel, whatever nodeId the URL carries.
                    _controlPanel.reinitDisplay();
                    final String homepageView = "/homepages/sportBrowseHome.html";                    
                    utf8Bytes = getStaticView(homepageView).getBytes("UTF8");
                    break;
            }
            
            // MIME type first, then the full page as one UTF-8 chunk, then REQUEST_OK.
            protocolEvent.onStartRequest(Constants.MIME_HTML);
            protocolEvent.onDataAvailable(utf8Bytes);                    
            protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);                    

        }catch(Exception e){                    
            _LOG.error( "Sport controller onOpen : ", e );
            protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);                    
        }                    
    }                

//******************************************************************************//
// Getter & setter methods                                                      //
//******************************************************************************//                 
    
    public void setSallesContentProvider(SallesContentProvider sallesContentProvider) {
        _contentProvider = sallesContentProvider;
    }
    
    public SallesContentProvider getSallesContentProvider() {
        return _contentProvider;
    }
}
