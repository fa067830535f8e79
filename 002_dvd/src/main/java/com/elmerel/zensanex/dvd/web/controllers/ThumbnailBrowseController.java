/*
 * Returns the thumbnail browser page as UTF-8 HTML. The content provider receives the request URI
 * joined to the raw query string with "?". The query parameters therefore reach it unparsed, and
 * the controlPanel segment reaches it only inside that URI.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.web.dataProviders.ThumbnailBrowseContentProvider;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ThumbnailBrowseController extends EUBaseController {

    @Autowired
    private ThumbnailBrowseContentProvider contentProvider;

    @ResponseBody
    @RequestMapping(value = "/thumbnailbrowser/{controlPanel}", method=RequestMethod.GET)
    public ResponseEntity<byte[]> onOpenThumbnail(
            @PathVariable String controlPanel,
            HttpServletRequest httpServletRequest) throws UnsupportedEncodingException {

        byte[] utf8Bytes;

        // The URI is what getRequestURI returns, so any context path is included. For example,
        // /thumbnailbrowser/p?page=2 is passed as "/thumbnailbrowser/p?page=2".
        String result = contentProvider.getContent(httpServletRequest.getRequestURI()+"?"+httpServletRequest.getQueryString());
        utf8Bytes = result.getBytes("UTF8");

        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.TEXT_HTML);
        return new ResponseEntity<byte[]>(utf8Bytes, responseHeaders, HttpStatus.CREATED);
    }

}
