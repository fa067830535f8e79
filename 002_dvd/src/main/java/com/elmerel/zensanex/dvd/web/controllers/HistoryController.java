/*
 * handles history URLs of the desktop browser. With loadhistory=yes it turns the request URL back
 * into the stored URL and loads it in the browser panel chosen by its first path segment. With
 * loadhistory=clear it empties the history list and loads the blank home card. Any other request
 * asks the history panel to reload its data later. Every route answers 204 with no body.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.HistoryBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * has no fields of its own, so any state it touches lives in the singletons it calls.
 */
@Controller
public class HistoryController extends EUBaseController {


    @ResponseBody
    @RequestMapping(value = "/history/**", method = RequestMethod.GET)
    public ResponseEntity<byte[]> onOpen(@RequestParam(required = false, value="loadhistory") String loadHistory, HttpServletRequest request) throws Exception {
        if (loadHistory != null && loadHistory.equals("yes")) {
            // for example, "/history/article/doc?x=1~top&loadhistory=yes" becomes
            // "/article/doc?x=1~top&loadhistory=yes"; every "/history" in the URL is removed, not
            // just the first.
            String url = getRequestWithQuery(request).replaceAll("/history", "");
            // put # back in place of ~ and drop the loadhistory parameter
            url = url.replaceAll("~", "#").replaceAll("[&?]loadhistory=yes", "");
            // the URL starts with "/", so index 0 is empty and index 1 is the first segment,
            // "article" in the example.
            String[] arrUrl = url.split("/");
            String protocol = arrUrl[1];
            // the protocol names the browser panel that must load the URL.
            BrowserPanel browser  = ContentPanel.getInstance().getBrowserPanel(Protocols.get(protocol).browser);
            browser.loadUrl(url);
            return new ResponseEntity<byte[]>(HttpStatus.NO_CONTENT);
        }
        else if (loadHistory != null && loadHistory.equals("clear")) {
            // the list is cleared before the blank card loads.
            HistoryManager.getInstance().clearHistoryList();
            MainBrowserPanel.loadDocument("/home/" + AbstractControlPanel.CARD_BLANK);
            return new ResponseEntity<byte[]>(HttpStatus.NO_CONTENT);
        }
        // ask the browser panel to call back later to update history contents
        HistoryBrowserPanel.getInstance().loadDataLater();
        return new ResponseEntity<byte[]>(HttpStatus.NO_CONTENT);
    }

}
