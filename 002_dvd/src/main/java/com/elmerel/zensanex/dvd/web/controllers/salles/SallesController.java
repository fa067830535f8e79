/*
 * Handles GET requests under /salles/ by updating desktop UI panels for the requested hall, then
 * replying with that hall's static HTML homepage. The salle parameter is recorded first and later
 * also picks the homepage file. The id parameter decides whether the control panel is filled or
 * hidden.
 */
package com.elmerel.zensanex.dvd.web.controllers.salles;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.SallesControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.SallesInfo;
import com.elmerel.zensanex.dvd.web.controllers.EUBaseController;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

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
public class SallesController extends EUBaseController {
        
	@Inject
	private SallesControlPanel sallesControlPanel;

	
	@ResponseBody
	@RequestMapping(value = "/salles/{controlPanel}", method = RequestMethod.GET)
	public ResponseEntity<byte[]> onOpenSalle(@PathVariable String controlPanel, @RequestParam(required=false)String salle, @RequestParam(required=false)String id, @RequestParam(required=false)String salletype) throws UnsupportedEncodingException {
	    
	    // The salle value is stored in the preferences and on the panel before the id branch, so
	    // both are updated even when the panel is then hidden.
	    PreferencesConfigurator.setSalleType(salle);
	    sallesControlPanel.setSalleType(salle);
	    
	    if(id == null) {
		sallesControlPanel.hideAll();
	    } else {	
	        sallesControlPanel.setHeaderTitle(id);
	        sallesControlPanel.setContent(id);
	    
	        // The frame is asked to show the control panel named by salletype only when an id is
	        // given.
	        ApplicationFrame.getInstance().showControlPanel(salletype);
	    }
	    		    
	    MainBrowserPanel.showDocument(controlPanel);
	    
	    // The homepage path comes from the hall's configured file name; for example, x.html gives
	    // /homepages/x.html. The view text is then encoded as UTF-8 bytes.
	    byte[] data = getStaticView("/homepages/" + SallesInfo.getSalle(salle).homepageFilename).getBytes("UTF8");
	    
	    HttpHeaders responseHeaders = new HttpHeaders();
            responseHeaders.setContentType(MediaType.TEXT_HTML);
            
            // Replies with status 201 and an HTML content type.
            return new ResponseEntity<byte[]>(data, responseHeaders, HttpStatus.CREATED);
	}
	
}
