/*
 * Handles GET requests under /sport/ and dispatches on pagetype. It either loads the article named
 * by nref, returns result HTML from the content provider, or resets the sport control panel and
 * serves the sport browse homepage. A missing or empty pagetype selects the homepage.
 */
package com.elmerel.zensanex.dvd.web.controllers.salles;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.SportControlPanel;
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
public class SportController extends EUBaseController {

	private static final Logger logger = Logger.getLogger(SportController.class);
    
    /**
     * valueOf maps pagetype onto these constants by exact, case-sensitive name.
     */
    private static enum SEARCHTYPE { ARTICLESLIST, LOADARTICLES, DEFAULT };
    
    @Inject
	private SportControlPanel sportControlPanel;
    @Inject
	private SallesContentProvider sallesContentProvider;
	
	@ResponseBody
	@RequestMapping(value = "/sport/{controlPanel}", method = RequestMethod.GET)
	public ResponseEntity<byte[]> onOpenSport(@PathVariable String controlPanel, @RequestParam(required=false)String pagetype, @RequestParam(required=false)String nref, HttpServletRequest request) throws Exception {
		
		String type="";
		// A null or empty pagetype becomes DEFAULT. Unrecognised text raises
		// IllegalArgumentException at valueOf.
		if(pagetype == null || pagetype.isEmpty()) {
		    type="DEFAULT";
		} else {
		    type=pagetype;
		}
		
		SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);
		byte[] utf8Bytes = null;
		switch(searchType) {
		    case LOADARTICLES:
		        
		        // The main browser panel is stopped before the nref article is loaded, and the
		        // reply is 204 with nothing in the body.
		        MainBrowserPanel.getInstance().stop();
		        
		        ArticleBrowserPanel.loadArticle(nref);
		        return new ResponseEntity<byte[]>(HttpStatus.NO_CONTENT);
		    
		    case ARTICLESLIST:
		        // The provider receives the result of getRequestWithQuery(request), and its HTML
		        // is encoded as UTF-8.
		        String data = sallesContentProvider.getSalleResultContent(getRequestWithQuery(request));
		        utf8Bytes = data.getBytes("UTF8");
		        break;
		        
		    default:
		        
		        // DEFAULT lands here. There is no nodeId parameter, so the panel is reset on every
		        // homepage request.
		        sportControlPanel.reinitDisplay();
		        
            	utf8Bytes = getStaticView("/homepages/sportBrowseHome.html").getBytes("UTF8");
            	break;
		}
		
		HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.TEXT_HTML);
                 
        // Replies with status 201 and an HTML content type.
        return new ResponseEntity<byte[]>(utf8Bytes, responseHeaders, HttpStatus.CREATED);		
	}

	
}
