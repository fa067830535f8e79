/*
 * Serves the world-data room pages as UTF-8 HTML read through getStaticView. The root route
 * returns the home page only when a homepage parameter is present, resetting the room's control
 * panel first; otherwise it answers 204. The country route resolves a page under /worlddata/pays/
 * and answers 404 for paths that normalize outside that folder.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.SalleWorldDataControlPanel;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.util.StringUtils;

@Controller
public class SalleWorldDataController extends EUBaseController {

    @Autowired
    private SalleWorldDataControlPanel salleWorldDataControlPanel;
    
    @ResponseBody
    @RequestMapping(value = "/salleworlddata/{controlPanel}", method=RequestMethod.GET)
    public ResponseEntity<byte[]> onOpen(
            @PathVariable String controlPanel,
            @RequestParam(required=false) String homepage,
            HttpServletRequest request) throws UnsupportedEncodingException {

        byte[] data = null;

        // Any homepage value, even an empty one, counts as present. Only its absence yields 204.
        if (homepage != null) {
            salleWorldDataControlPanel.reinitDisplay();
            String myStaticView = getStaticView("/homepages/worlddataHome.html");
            data = myStaticView.getBytes("UTF8");

            HttpHeaders responseHeaders = new HttpHeaders();
            responseHeaders.setContentType(MediaType.TEXT_HTML);
            return new ResponseEntity<byte[]>(data, responseHeaders, HttpStatus.CREATED);
        }
        return new ResponseEntity<byte[]>(HttpStatus.NO_CONTENT);
    }

    /**
     * The {page:.*} pattern keeps the whole last path segment, dots included, so "fr.html" arrives
     * with its extension.
     */
    @ResponseBody
    @RequestMapping(value="/salleworlddata/{controlPanel}/worlddata/pays/{page:.*}", method=RequestMethod.GET)
    public ResponseEntity<byte[]> onOpenContent(
            @PathVariable String controlPanel,
            @PathVariable String page,
            HttpServletRequest request) throws UnsupportedEncodingException {

        byte[] data = null;

        String basePath = "/worlddata/pays/";
        // cleanPath collapses "." and ".." segments. A page of "../x.html" would give
        // "/worlddata/x.html", which fails the prefix check and answers 404.
        String path = StringUtils.cleanPath(basePath + page);
        if (!path.startsWith(basePath)) {
            return new ResponseEntity<byte[]>(HttpStatus.NOT_FOUND);
        }
        String myStaticView = getStaticView(path);
        data = myStaticView.getBytes("UTF-8");

        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.TEXT_HTML);
        return new ResponseEntity<byte[]>(data, responseHeaders, HttpStatus.CREATED);
    }
}
