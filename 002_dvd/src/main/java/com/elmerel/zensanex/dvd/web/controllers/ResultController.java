/*
 * Handles result-list requests. With an article reference, it clears the article view, stops the
 * result panel, loads the article and sets 204 with no body. Otherwise it asks the result content
 * provider for HTML keyed by the request URI plus query string, and returns that HTML encoded as
 * UTF-8.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowserPanel;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.web.dataProviders.ResultContentProvider;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ResultController extends EUBaseController {

    @Autowired
    private ResultContentProvider resultContentProvider;

    @ResponseBody
    @RequestMapping("/resultant/{controlPanel}")
    public ResponseEntity<byte[]> getResults(
            @PathVariable String controlPanel, 
            @RequestParam(required=false) String nref, 
            @RequestParam(required=false) String type,
            @RequestParam(required=false) String resulttype,
            @RequestParam(required=false, value="urlsuffix") String urlSuffix,
            HttpServletRequest request,
            HttpServletResponse response
            ) throws Exception {

        // Example: urlsuffix "sec2" becomes "#sec2", while an empty or absent one becomes "".
        // Either way the value can be appended unconditionally below.
        if (urlSuffix != null) {
            urlSuffix = !urlSuffix.isEmpty() ? "#"+urlSuffix : "";
        }
        else {
            urlSuffix = "";
        }
        if (nref != null && !nref.equals("")) {
            
            // The current display is cleared and the result panel stopped before the new article
            // is loaded.
            ArticleBrowserPanel.getInstance().clearDisplay();
            ResultBrowserPanel.getInstance().stop();

            // Dossier types open in a popup with only the fragment. Other types load in the
            // article panel; for resulttype "x" and urlsuffix "sec2" they receive
            // "&resulttype=x#sec2".
            if (DocTypes.isDossier(type)) {
                ArticleBrowserPanel.loadArticlePopup(nref, type, urlSuffix);
            }
            else {
                ArticleBrowserPanel.loadArticle(nref, type, resulttype != null ? "&resulttype=" + resulttype+urlSuffix : urlSuffix);
            }
            response.setStatus(HttpServletResponse.SC_NO_CONTENT);
            return null;
        }

        final String completeResultData = resultContentProvider.getResultContent(request.getRequestURI()+"?"+request.getQueryString());

        byte[] data;
        data = completeResultData.getBytes("UTF8");
        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.TEXT_HTML);
        // The length comes from the encoded byte count rather than the string length, since
        // non-ASCII characters take more than one UTF-8 byte.
        responseHeaders.setContentLength(data.length);
        return new ResponseEntity<byte[]>(data, responseHeaders, HttpStatus.CREATED);
    }
}
