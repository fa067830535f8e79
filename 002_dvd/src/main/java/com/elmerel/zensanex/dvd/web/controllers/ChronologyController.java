/*
 * Returns the static chronology page as UTF-8 HTML with status 201. controlPanel is accepted from
 * the path but not used.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import java.io.UnsupportedEncodingException;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controller responsible for managing Chronology logic
 */
@Controller
public class ChronologyController extends EUBaseController{

	@ResponseBody
	@RequestMapping(value = "/chronology/{controlPanel}", method = RequestMethod.GET)
	public ResponseEntity<byte[]> onOpen(@PathVariable String controlPanel) throws UnsupportedEncodingException {
		
		// The base class resolves the page from this path under its static view location.
		String myStaticView = getStaticView("/chronology/chronology.html");
		byte[] data=myStaticView.getBytes("UTF-8");
		
		HttpHeaders responseHeaders = new HttpHeaders();
		responseHeaders.setContentType(MediaType.TEXT_HTML);
		return new ResponseEntity<byte[]>(data, responseHeaders, HttpStatus.CREATED);

	}

}
