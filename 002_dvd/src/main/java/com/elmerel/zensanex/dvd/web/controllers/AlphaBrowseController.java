/*
 * Handles the alphabetical browse request only by resetting the display of the alphabetical browse
 * control panel.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.alphabrowse.AlphaBrowseControlPanel;

import javax.inject.Inject;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class AlphaBrowseController extends EUBaseController {

    private static final Logger logger = Logger.getLogger(AlphaBrowseController.class);

    @Inject
    private AlphaBrowseControlPanel alphaBrowseControlPanel;

    @RequestMapping(value = "/alpha/{controlPanel}")
    public void loadAlpha(HttpServletResponse response) {
        logger.debug("reinit display");
        alphaBrowseControlPanel.reinitDisplay();

        // No body is written, so the answer is 204 No Content and the calling page is not
        // replaced.
        response.setStatus(HttpServletResponse.SC_NO_CONTENT);
    }

}
