/*
 * serves media browse calls: without nodeId it returns the static media browse start page; with
 * one it hands the node to the control panel and returns no body.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediabrowse.MediaBrowseControlPanel;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * controller to manage mediabrowse calls.
 * 
 */
@Controller
public class MediaBrowseController extends EUBaseController {

    /**
     * control panel that receives the chosen node.
     */
    @Autowired
    private MediaBrowseControlPanel mediaBrowseControlPanel;

    @RequestMapping("/mediabrowse/{controlPanel}")
    public ResponseEntity<byte[]> showMediaPanel(@PathVariable String controlPanel, @RequestParam(required = false) String nodeId, HttpServletResponse response) throws UnsupportedEncodingException {
        // the nodeId check picks the route, so an empty nodeId still goes to init.
        if (nodeId == null) {
            byte[] data = getStaticView("homepages/mediaBrowseHome.html").getBytes("UTF8");
            HttpHeaders responseHeaders = new HttpHeaders();
            responseHeaders.setContentType(MediaType.TEXT_HTML);
            // length is of the UTF-8 bytes, not of the characters, so it matches the body.
            responseHeaders.setContentLength(data.length);
            return new ResponseEntity<byte[]>(data, responseHeaders, HttpStatus.CREATED);
        }
        // nodeId is passed as received.
        mediaBrowseControlPanel.init(nodeId);
        response.setStatus(HttpServletResponse.SC_NO_CONTENT);
        // no entity is returned, so the 204 set on the servlet response is the status the client
        // gets.
        return null;
    }
}
