/*
 * Handles GET requests under /science2/ and picks one of three actions from the pagetype
 * parameter. It can load an article into the article panel, return search-result HTML from the
 * content provider, or reset the science2 control panel and return its static browse homepage. A
 * missing or empty pagetype selects the homepage. The article action sends no body.
 */
package com.elmerel.zensanex.dvd.web.controllers.salles;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.Science2ControlPanel;
import com.elmerel.zensanex.dvd.web.controllers.EUBaseController;
import com.elmerel.zensanex.dvd.web.dataProviders.SallesContentProvider;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class Science2Controller extends EUBaseController {

	private static final Logger logger = Logger.getLogger(Science2Controller.class);
    
    /**
     * Constant names must match pagetype exactly, because valueOf resolves it by name.
     */
    private static enum SEARCHTYPE { ARTICLESLIST, LOADARTICLES, DEFAULT };
    
    @Inject
	private Science2ControlPanel science2ControlPanel;
    @Inject
	private SallesContentProvider sallesContentProvider;
	
	@ResponseBody
	@RequestMapping(value = "/science2/{controlPanel}", method = RequestMethod.GET)
	public ResponseEntity<byte[]> onOpenScience2(@PathVariable String controlPanel, @RequestParam(required=false)String pagetype, @RequestParam(required=false)String nodeId, @RequestParam(required=false)String nref, HttpServletRequest request) throws Exception {
		
		String type="";
		// A null or empty pagetype becomes DEFAULT. Any other text that is not a constant name,
		// such as articleslist in lower case, makes valueOf throw IllegalArgumentException.
		if(pagetype == null || pagetype.isEmpty()) {
		    type="DEFAULT";
		} else {
		    type=pagetype;
		}
		
		SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);
		byte[] utf8Bytes = null;
		switch(searchType) {
		    case LOADARTICLES:
		        
		        // The main browser panel is stopped before the article identified by nref is
		        // loaded. The reply is 204 with no body and no headers.
		        MainBrowserPanel.getInstance().stop();
		        
		        ArticleBrowserPanel.loadArticle(nref);
		        return new ResponseEntity<byte[]>(HttpStatus.NO_CONTENT);
		    
		    case ARTICLESLIST:
		        // The value of getRequestWithQuery(request) is passed to the provider, and the
		        // HTML it returns becomes the UTF-8 body.
		        String data = sallesContentProvider.getSalleResultContent(getRequestWithQuery(request));
		        utf8Bytes = data.getBytes("UTF8");
		        break;
		        
		    case DEFAULT:
		        
		    default:
		        
                // The display is reset only when nodeId is null or empty. With a nodeId, the
                // homepage is returned and the panel is left as it is.
                if(nodeId == null || nodeId.isEmpty()) {
                    science2ControlPanel.reinitDisplay();
                }
                
            	utf8Bytes = getStaticView("/homepages/science2BrowseHome.html").getBytes("UTF8");
            	break;
		}
		
		HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.TEXT_HTML);
                 
        // Both the results and homepage paths end here with status 201 and an HTML content type.
        return new ResponseEntity<byte[]>(utf8Bytes, responseHeaders, HttpStatus.CREATED);		
	}

	
}
