/*
 * maps the root and home URLs: the root returns the index view, /home redirects to the blank card,
 * and /home/{controlPanel} returns the cached home page inside the template view.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.BaseControlPanel;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * Home controller that redirect to home page.
 */
@Controller
public class HomeController extends EUBaseController {

    /**
     * define the logger.
     */
    private Logger logger = Logger.getLogger(HomeController.class);

    @RequestMapping("/")
    public ModelAndView home() {
        // "index" is a view name, left to the view resolver.
        return new ModelAndView("index");
    }

    @RequestMapping("/home")
    public ModelAndView homePage() {
        logger.error("home page loading");
        // the redirect sends the browser to the panel route below.
        return new ModelAndView("redirect:/home/" + BaseControlPanel.CARD_BLANK);
    }

    @RequestMapping("/home/{controlPanel}")
    public ModelAndView homePageWithPanel(@PathVariable String controlPanel, HttpServletResponse response) {
        logger.error("home page (with panel) loading");
        ModelAndView mav = new ModelAndView();
        mav.setViewName("htmlTemplate");

        // controlPanel is not used; every panel gets the same home page, and an unreadable file
        // gives an empty page.
        mav.addObject("page", getStaticView("homepages" + System.getProperty("file.separator") + "home.html"));
        response.setStatus(HttpServletResponse.SC_OK);
        return mav;
    }

}
