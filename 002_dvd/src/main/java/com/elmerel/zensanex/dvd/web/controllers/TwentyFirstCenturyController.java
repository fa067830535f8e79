/*
 * Serves the twenty-first-century section as UTF-8 HTML. With an nref, it returns the provider's
 * page, swapping in the annotated body when one exists. Without an nref, the control panel is
 * reset and the static home page is returned.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury.TwentyFirstCenturyControlPanel;
import com.elmerel.zensanex.dvd.web.dataProviders.TwentyFirstCenturyContentProvider;

import java.io.UnsupportedEncodingException;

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

@Controller
public class TwentyFirstCenturyController extends EUBaseController {

    @Autowired
    private TwentyFirstCenturyControlPanel twentyFirstCenturyControlPanel;

    @Autowired
    private TwentyFirstCenturyContentProvider twentyFirstCenturyContentProvider;

    @ResponseBody
    @RequestMapping(value = "/tfcp/{controlPanel}", method=RequestMethod.GET)
    public ResponseEntity<byte[]> onOpen(
            @PathVariable String controlPanel,
            @RequestParam(required=false, value="nref") String id
            ) throws UnsupportedEncodingException {

        byte[] data;
        if (id != null) {

            // The plain page is fetched in every case, since its head is reused even when the
            // notes replace the body.
            String result = twentyFirstCenturyContentProvider.getContent(id);

            String resultWithNotes = twentyFirstCenturyContentProvider.getContentWithNotes(id);
            // Notes that are null or only whitespace leave the plain page unchanged.
            if (resultWithNotes != null && resultWithNotes.trim().length() > 0) {
                // Everything before the first "<body" is kept, and the body is rebuilt around the
                // notes with a click handler. The plain page must contain "<body": otherwise
                // indexOf gives -1 and substring throws. Example:
                // "<html><head/><body>x</body></html>" with notes "y" becomes "<html><head/><body
                // onclick="click()">y</body></html>".
                result = result.substring(0, result.indexOf("<body")) + "<body onclick=\"click()\">" + resultWithNotes + "</body></html>";
            }
            data = result.getBytes("UTF8");
        } else {
            twentyFirstCenturyControlPanel.reinitDisplay();
            data = getStaticView("/homepages/histoireBrowseHome.html").getBytes("UTF8");
        }

        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.TEXT_HTML);
        return new ResponseEntity<byte[]>(data, responseHeaders, HttpStatus.CREATED);
    }
}
