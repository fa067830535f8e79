/*
 * Handles GET requests under /science/ and chooses its action from pagetype. LOADARTICLES opens
 * the article named by nref and replies with no content. ARTICLESLIST returns result HTML built by
 * the shared content provider. A missing pagetype or DEFAULT may reset the science control panel
 * and returns the science browse homepage.
 */
package com.elmerel.zensanex.dvd.web.controllers.salles;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.ScienceControlPanel;
import com.elmerel.zensanex.dvd.web.controllers.EUBaseController;
import com.elmerel.zensanex.dvd.web.dataProviders.SallesContentProvider;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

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
public class ScienceController extends EUBaseController {
    
    /**
     * pagetype is resolved against these names with valueOf, so it must match one of them letter
     * for letter.
     */
    private static enum SEARCHTYPE { ARTICLESLIST, LOADARTICLES, DEFAULT };
    
    @Inject
	private ScienceControlPanel scienceControlPanel;
    
    @Inject
	private SallesContentProvider sallesContentProvider;

	@ResponseBody
	@RequestMapping(value = "/science/{controlPanel}", method = RequestMethod.GET)
	public ResponseEntity<byte[]> onOpenScience(@PathVariable String controlPanel, @RequestParam(required=false)String pagetype, @RequestParam(required=false)String nodeId, @RequestParam(required=false)String nref, HttpServletRequest request) throws Exception {
		
		String type="";
		// An absent or empty pagetype is treated as DEFAULT. An unknown value throws
		// IllegalArgumentException from valueOf before anything is changed.
		if(pagetype == null || pagetype.isEmpty()) {
		    type="DEFAULT";
		} else {
		    type=pagetype;
		}
		
		SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);
		byte[] utf8Bytes = null;
		switch(searchType) {
		    case LOADARTICLES:
		        
                // Stopping the main browser panel comes before loading the article. The response
                // is 204 without a body.
                MainBrowserPanel.getInstance().stop();
                
		        ArticleBrowserPanel.loadArticle(nref);
		        return new ResponseEntity<byte[]>(HttpStatus.NO_CONTENT);
		    
		    case ARTICLESLIST:
		        // The HTML the provider builds from getRequestWithQuery(request) is encoded as
		        // UTF-8 and sent back.
		        String data = sallesContentProvider.getSalleResultContent(getRequestWithQuery(request));
		        utf8Bytes = data.getBytes("UTF8");
		        break;
		        
		    case DEFAULT:
		        
		    default:
		        
                // A non-empty nodeId skips the panel reset; only the homepage bytes are produced.
                if(nodeId == null || nodeId.isEmpty()) {
                    scienceControlPanel.reinitDisplay();
                }
            	utf8Bytes = getStaticView("/homepages/scienceBrowseHome.html").getBytes("UTF8");
		        break;
		}
		
		HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.TEXT_HTML);     
          
        // Replies with status 201 and an HTML content type for both body-producing cases.
        return new ResponseEntity<byte[]>(utf8Bytes, responseHeaders, HttpStatus.CREATED); 		
	}
	
}
