/*
 * handles expert search GET calls and can take three routes. With a non-empty nref it opens that
 * document in the article browser, as a popup for dossier types, and answers with no content.
 * Otherwise, with resulttype, it builds results from the full request URL through the content
 * provider. Without either, it resets the expert search panel and returns its static start page.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch.ExpertSearchControlPanel;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.web.dataProviders.ExpertSearchContentProvider;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
 * controller to manage expertsearch calls.
 * 
 */
@Controller
public class ExpertSearchController extends EUBaseController {

    /**
     * builds the result HTML from the request URL with its query string.
     */
    @Autowired
    private ExpertSearchContentProvider expertSearchContentProvider;

    /**
     * reset only when the start page is served.
     */
    @Autowired
    private ExpertSearchControlPanel expertSearchControlPanel;
    
    /**
     * controlPanel is taken from the path but not used by this handler.
     */
    @ResponseBody
    @RequestMapping(value = "/expertsearch/{controlPanel}", method = RequestMethod.GET)
    public ResponseEntity<byte[]> onOpen(@PathVariable String controlPanel, @RequestParam(required = false) String resulttype, @RequestParam(required = false) String urlsuffix, @RequestParam(required = false) String nref, @RequestParam(required = false) String type, HttpServletRequest request, HttpServletResponse response) throws UnsupportedEncodingException {
        // the url suffix becomes an anchor appended to the article url
        if (urlsuffix != null) {
            // for example, urlsuffix "sec2" becomes "#sec2", and an empty value stays empty.
            urlsuffix = !urlsuffix.isEmpty() ? "#" + urlsuffix : "";
        } else {
            urlsuffix = "";
        }
        // the article display is cleared and the main browser stopped before any load, so the new
        // document replaces the old one.
        if (nref != null && !nref.isEmpty()) {
            ArticleBrowserPanel.getInstance().clearDisplay();
            MainBrowserPanel.getInstance().stop();
            // a null type always takes the normal article route.
            if(type != null && DocTypes.isDossier(type)) {
                ArticleBrowserPanel.loadArticlePopup(nref, type, urlsuffix);
            }
            else {
                // for example, resulttype "list" and suffix "#sec2" give the extra string
                // "&resulttype=list#sec2"; without resulttype it is just "#sec2".
                ArticleBrowserPanel.loadArticle(nref, type, (resulttype != null ? "&resulttype=" + resulttype : "") + urlsuffix);
            }
            return new ResponseEntity<byte[]>(HttpStatus.NO_CONTENT);
        }
        byte[] data = null;

        // resulttype is tested before the start page, so any value, even empty, asks for results.
        if (resulttype != null) {
            data = expertSearchContentProvider.getExpertSearchResults(getRequestWithQuery(request)).getBytes("UTF8");
        } else {
            expertSearchControlPanel.reinitDisplay();
            data = getStaticView("/homepages/expertsearch.html").getBytes("UTF8");
        }
        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.TEXT_HTML);
        return new ResponseEntity<byte[]>(data, responseHeaders, HttpStatus.CREATED);
    }
}
