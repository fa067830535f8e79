/*
 * serves the dossiers part of the app as HTML over GET, combining a static start page with calls
 * that drive the desktop dossiers panel. The first handler picks an action from which query
 * parameters are present: it resets the panel and sends the start page, opens a panel on a given
 * id, or does both at once. The second handler sends a page from the dossiers folder of the HTML
 * content and stops the main, result, article and complement browser panels. Pages are read
 * through the cached getStaticView of the base controller.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ComplementBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.DossiersControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.components.DossiersPanel;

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

/**
 * controller to manage web calls related to dossiers.
 */
@Controller
public class DossiersController extends EUBaseController {

    /**
     * shared control panel whose display and open panel these handlers change.
     */
    @Autowired
    private DossiersControlPanel dossiersControlPanel;

    /**
     * panel must be a DossiersPanel constant name, or Enum.valueOf throws; for example,
     * ?homepage=1&panel=X resets the display, returns dossiersini.html and opens X, while
     * ?panel=X&id=7 opens X on id 7 and returns an empty body.
     */
    @ResponseBody
    @RequestMapping(value = "/dossiers/{controlPanel}", method = RequestMethod.GET)
    public ResponseEntity<byte[]> onOpen(@PathVariable String controlPanel, @RequestParam(required = false) String homepage, @RequestParam(required = false) String panel, @RequestParam(required = false) String id, HttpServletRequest request) throws UnsupportedEncodingException {
        byte[] data = new byte[0];
        if (homepage != null) {
            dossiersControlPanel.reinitDisplay();
            data = getStaticView("/homepages/dossiersini.html").getBytes("UTF8");
        } else if (panel != null && id != null) {
            // only reached without homepage, so an id alone never resets the display.
            dossiersControlPanel.openPanel(Enum.valueOf(DossiersPanel.class, panel), id);
        }
        // opens the panel without an id after the reset, so panel given with homepage ignores any
        // id.
        if (homepage != null && panel != null) {
            dossiersControlPanel.openPanel(Enum.valueOf(DossiersPanel.class, panel));
        }
        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.TEXT_HTML);
        // a request matching neither case, such as ?panel=X with no id, still gets this response
        // with a zero-length body.
        return new ResponseEntity<byte[]>(data, responseHeaders, HttpStatus.CREATED);
    }

    /**
     * the {page:.*} pattern keeps everything after the last slash, dots included, so a page name
     * such as intro.html reaches the handler whole.
     */
    @ResponseBody
    @RequestMapping(value = "/dossiers/{controlPanel}/dossiers/{directory}/{page:.*}", method = RequestMethod.GET)
    public ResponseEntity<byte[]> onOpenDossiers(@PathVariable String controlPanel, @PathVariable String directory, @PathVariable String page, HttpServletRequest request) throws UnsupportedEncodingException {
        byte[] data = new byte[0];
        // a page that cannot be read, or that resolves outside the html directory, comes back as
        // an empty string, and that empty result is cached too.
        String myStaticView = getStaticView("/dossiers/" + directory + "/" + page);
        data = myStaticView.getBytes("UTF8");
        // stop all browser panels
        MainBrowserPanel.getInstance().stop();
        // the four panels are stopped after the page has been read, in this fixed order.
        ResultBrowserPanel.getInstance().stop();
        ArticleBrowserPanel.getInstance().stop();
        ComplementBrowserPanel.getInstance().stop();
        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.TEXT_HTML);
        return new ResponseEntity<byte[]>(data, responseHeaders, HttpStatus.CREATED);
    }
}
