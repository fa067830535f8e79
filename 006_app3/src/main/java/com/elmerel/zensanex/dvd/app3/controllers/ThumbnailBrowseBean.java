/*
 * Returns the HTML of the thumbnail browser. The request URI and query string are handed to
 * SearchMediaContentProvider, and its text is sent back as UTF-8 with an HTML content type and
 * status 200.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.service.SearchMediaContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.waitcursor.WaitCursor;

import javax.servlet.http.HttpServletRequest;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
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
@Lazy
@RequestMapping("/spring")
public class ThumbnailBrowseBean extends EuBaseController {
    
    @Autowired
    private SearchMediaContentProvider searchMediaContentProvider;

    @ResponseBody
	@RequestMapping(value = "/thumbnailbrowser/{controlPanel}", method = RequestMethod.GET)
	public ResponseEntity<byte[]> onOpenThumbnail(@PathVariable final String controlPanel, @RequestParam(required = false) final String searchTerm, HttpServletRequest httpServletRequest) throws UnsupportedEncodingException {
		// The wait cursor is turned on here and is still on when the method returns.
		WaitCursor.getInstance().setVisible(true, WaitCursor.MESSAGE_TYPE.SEARCH);
    	
    	// The path variable and searchTerm are not read directly; they reach the provider inside
    	// this rebuilt string.
    	String request = httpServletRequest.getRequestURI() + "?" + httpServletRequest.getQueryString();
		String result = searchMediaContentProvider.getContent(request);
		byte[] utf8Bytes = result.getBytes(StandardCharsets.UTF_8);
		HttpHeaders responseHeaders = new HttpHeaders();
	    responseHeaders.setContentType(MediaType.TEXT_HTML);
	    // The length is the UTF-8 byte count, not the character count; "é" is one character but
	    // two bytes.
	    responseHeaders.setContentLength(utf8Bytes.length);
		
		return new ResponseEntity<byte[]>(utf8Bytes, responseHeaders, HttpStatus.OK);
	}
}
