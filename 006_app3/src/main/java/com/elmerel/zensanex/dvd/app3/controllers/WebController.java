/*
 * Turns requests under /spring/web/<host>/... into a plain http URL and opens it in a desktop
 * browser through WebBrowser. It does this only when the first path segment equals one of five
 * fixed host names, ignoring case. Every request is answered with 204 No Content whether or not a
 * browser was opened.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.util.WebBrowser;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

@Lazy
@Controller
@RequestMapping("/spring")
public class WebController extends EuBaseController {

    /**
     * Only read and written through its accessors; onOpenWeb builds its URL from the request
     * instead.
     */
    private String externalUrl;


    @RequestMapping("/web/{externalPath}/**")
    public void onOpenWeb(@PathVariable String externalPath, HttpServletRequest servletRequest, HttpServletResponse response) {

        String url = servletRequest.getRequestURI();
        url = url.replace("/spring/web", "http:/");

        // Hosts outside this list open nothing, but they still reach the 204 response below.
        if (externalPath.equalsIgnoreCase("dvd-web.publisher.example")) {
            WebBrowser.openURL(url);
        } else if (externalPath.equalsIgnoreCase("assistance.publisher.example")) {
            WebBrowser.openURL(url);
        } else if (externalPath.equalsIgnoreCase("boutique.publisher.example")) {
            WebBrowser.openURL(url);
        } else if (externalPath.equalsIgnoreCase("publisher-main.example")) {
            WebBrowser.openURL(url);
        } else if (externalPath.equalsIgnoreCase("publisher.example")) {
            WebBrowser.openURL(url);
        }

        // 204 tells the client there is no body to render, so the page issuing the request stays
        // put.
        response.setStatus(HttpServletResponse.SC_NO_CONTENT);
    }


    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }
}
