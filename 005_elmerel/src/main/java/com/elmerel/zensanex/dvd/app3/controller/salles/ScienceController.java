/*
 * Answers open requests for the science room's protocol URLs, with the pagetype parameter picking
 * one of three paths. ARTICLESLIST passes the full URL to the injected SallesContentProvider and
 * returns its HTML. LOADARTICLES stops the main browser and opens the article named by nref
 * without replying to the event. Every other case serves the science home page, first resetting
 * the panel if no nodeId is present. Failures, including an unknown pagetype, are logged and
 * reported as REQUEST_FAILED.
 */
package com.elmerel.zensanex.dvd.app3.controller.salles;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.ScienceControlPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import org.apache.log4j.Category;

public class ScienceController extends EuProtocolListener {
    
    private ScienceControlPanel _controlPanel;
    /**
     * Null until setSallesContentProvider is called; the ARTICLESLIST path dereferences it through
     * the getter.
     */
    private SallesContentProvider _contentProvider;
    private static final Category _LOG = Category.getInstance(ScienceController.class);
    private enum SEARCHTYPE {ARTICLESLIST, LOADARTICLES, DEFAULT};
    
    public ScienceController(ScienceControlPanel controlPanel) {
        super();
        _controlPanel = controlPanel;
    }

    @Override
    public void onOpen(EuProtocolEvent protocolEvent) {
        try{
            String type = "";
            UriHelper uriHelper = new UriHelper(protocolEvent.getURL());
            
            // An absent or empty pagetype means DEFAULT; a value such as "LOADARTICLES" must be
            // written exactly as the enum constant.
            if(uriHelper.getParam("pagetype") != null && ! uriHelper.getParam("pagetype").equals("") ) 
                type = uriHelper.getParam("pagetype") ;
            else 
                type = "DEFAULT";
            
            // An unrecognised pagetype makes valueOf throw IllegalArgumentException, which is
            // caught below and turned into REQUEST_FAILED.
            SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);
            
            byte[] utf8Bytes = null;
            String data="";
            
            switch(searchType){
                case ARTICLESLIST:
                    // The provider gets the whole URL, not the parsed helper, and reads its own
                    // parameters from it.
                    data = getSallesContentProvider().getSalleResultContent(protocolEvent.getURL());
                    utf8Bytes = data.getBytes("UTF8");
                    break;
                case LOADARTICLES:
                    MainBrowser.getInstance().stop();
                    ArticleBrowser.loadArticle(uriHelper.getParam("nref"));
                    // Stops the main browser first, then opens the article, and leaves the method
                    // without starting or finishing a response on the event.
                    return ;
                default:                    
                    // Opening the room with no nodeId resets the control panel to its initial
                    // display before the home page is sent.
                    if(uriHelper.getParam("nodeId") == null || uriHelper.getParam("nodeId").equals(""))
                        _controlPanel.reinitDisplay();

                    utf8Bytes = getStaticView("/homepages/scienceBrowseHome.html").getBytes("UTF8");
                    break;
            }
            
            // Start, data and stop are sent in sequence, with the body delivered in a single UTF-8
            // chunk.
            protocolEvent.onStartRequest(Constants.MIME_HTML);
            protocolEvent.onDataAvailable(utf8Bytes);                    
            protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);                    

        }catch(Exception e){                    
            _LOG.error( "Science controller onOpen : ", e );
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
