/*
 * Hands any /web/ request URI to the system web browser as an http URL and answers 204 with no
 * body.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.util.WebBrowser;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class WebController extends EUBaseController {
    private static final Logger logger = Logger.getLogger(WebController.class);

    @RequestMapping("/web/**")
    public void onOpenWeb(
            HttpServletRequest servletRequest,
            HttpServletResponse response) {

        String url = servletRequest.getRequestURI();
        url = url.replaceFirst("/web", "http:/");

        WebBrowser.openURL(url);
        response.setStatus(HttpServletResponse.SC_NO_CONTENT);
    }
}
