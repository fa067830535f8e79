/*
 * Answers GET /spring/biography/{controlPanel} with the static page
 * /homepages/heritageBrowseHome.html, read through the inherited getStaticView and sent as UTF-8
 * bytes.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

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

@Lazy
@Controller("biographyController")
@RequestMapping("/spring")
public class BiographyController extends EuBaseController {

    @ResponseBody
    @RequestMapping(value = "/biography/{controlPanel}", method = RequestMethod.GET)
    public ResponseEntity<byte[]> onOpen(@PathVariable String controlPanel, @RequestParam(required = false) String authorId) throws UnsupportedEncodingException {
        String strPage = getStaticView("/homepages/heritageBrowseHome.html");
        // Encoded as UTF-8 bytes so non-ASCII characters in the page are kept; the response is
        // sent as text/html with status 201 (CREATED).
        byte[] utf8Bytes = strPage.getBytes(StandardCharsets.UTF_8);
        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.TEXT_HTML);
        return new ResponseEntity(utf8Bytes, responseHeaders, HttpStatus.CREATED);
    }
}
