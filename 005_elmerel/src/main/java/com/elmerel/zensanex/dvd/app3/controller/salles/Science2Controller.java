/*
 * Serves open requests for the second science room's protocol URLs, choosing a response from the
 * pagetype parameter. ARTICLESLIST asks the injected SallesContentProvider for a result page and
 * streams it back as HTML. LOADARTICLES hands the nref to ArticleBrowser and sends nothing. Any
 * other request gets the static science home page, after resetting the control panel when no
 * nodeId is given. Any exception is logged and reported to the event as REQUEST_FAILED.
 */
package com.elmerel.zensanex.dvd.app3.controller.salles;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.Science2ControlPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import org.apache.log4j.Category;

public class Science2Controller extends EuProtocolListener {
    
    private Science2ControlPanel _controlPanel;
    /**
     * Set through setSallesContentProvider; until then it is null, and an ARTICLESLIST request
     * fails inside the catch block.
     */
    private SallesContentProvider _contentProvider;
    private static final Category _LOG = Category.getInstance(Science2Controller.class);
    private enum SEARCHTYPE {ARTICLESLIST, LOADARTICLES, DEFAULT};
    
    public Science2Controller(Science2ControlPanel controlPanel) {
        super();
        _controlPanel = controlPanel;
    }

    public void onOpen(EuProtocolEvent protocolEvent) {
        try{
            String type = "";
            UriHelper uriHelper = new UriHelper(protocolEvent.getURL());
            
            // A missing or empty pagetype falls back to DEFAULT; any other value must match an
            // enum name exactly, case included.
            if(uriHelper.getParam("pagetype") != null && ! uriHelper.getParam("pagetype").equals("") ) 
                type = uriHelper.getParam("pagetype") ;
            else 
                type = "DEFAULT";
            
            // valueOf throws IllegalArgumentException for a name outside the enum (for example
            // pagetype=articleslist), which lands in the catch and ends the request as
            // REQUEST_FAILED.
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
                    // Returns before onStartRequest, so this method sends the event no data and no
                    // stop result; the article is displayed by ArticleBrowser instead.
                    ArticleBrowser.loadArticle(uriHelper.getParam("nref"));
                    return ;
                default:                    
                    // The panel is reset only when nodeId is absent or empty; a request with a
                    // nodeId keeps the panel state but still receives the same home page.
                    if(uriHelper.getParam("nodeId") == null || uriHelper.getParam("nodeId").equals(""))
                        _controlPanel.reinitDisplay();

                    utf8Bytes = getStaticView("/homepages/science2BrowseHome.html").getBytes("UTF8");
                    break;
            }
            
            // The body goes out in this order: MIME type, then the whole page as one UTF-8 chunk,
            // then the OK result.
            protocolEvent.onStartRequest(Constants.MIME_HTML);
            protocolEvent.onDataAvailable(utf8Bytes);                    
            protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);                    

        }catch(Exception e){                    
            _LOG.error( "Science2 controller onOpen : ", e );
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
