/*
 * Shows the dictionary popup window when its URL is requested and logs the request. It replies 204
 * because the result is the popup, not a page.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Controller responsible for opening the dictionary popup
 */
@Controller
public class DictionaryController extends EUBaseController {

	private static final Logger logger = Logger.getLogger(DictionaryController.class);

	@Autowired
	private DictionaryPopupFrame dictionaryPopupFrame;

	
	@RequestMapping(value = "/dictionary/{controlPanel}")
	public void onOpenDictionary(@PathVariable String controlPanel, HttpServletResponse response){
		logger.info("open dictionary");
		// The same injected popup instance is displayed on every request; controlPanel is ignored.
		dictionaryPopupFrame.display();
		response.setStatus(HttpServletResponse.SC_NO_CONTENT);
	}
	
}
