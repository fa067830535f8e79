/*
 * Drives the world-data panel from GET requests and sets 204 at the end. A comparator parameter
 * loads the fixed comparison page into the main browser panel. Otherwise a missing id resets the
 * world-data panel, and a given id redirects to the article popup with type worlddata.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas.WorldDataControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class WorldDataController extends EUBaseController {
    @Autowired
    private WorldDataControlPanel worldDataControlPanel;

    // The world-data list loads /worlddata/{controlPanel}/atlas/<country page>?id=<map id>.
    @RequestMapping(value = {"/worlddata/{controlPanel}", "/worlddata/{controlPanel}/atlas/*"}, method=RequestMethod.GET)
    public void onOpen(@PathVariable String controlPanel, @RequestParam(required=false) String comparator, @RequestParam(required=false) String id, HttpServletResponse response) throws IOException {

        // comparator takes precedence: when it is present, id is ignored.
        if (comparator != null) {
            String url = "/docroot/atlas/wdcomp.html";
            MainBrowserPanel.loadDocument(url);
        }
        else if (id == null) {
            worldDataControlPanel.reinitDisplay();
        }
        else {
            // Example: id "M12" redirects to /showarticlepopup/, followed by CARD_NOCHANGE and
            // "/?id=M12&type=worlddata".
            String url = "/showarticlepopup/"+ AbstractControlPanel.CARD_NOCHANGE + "/?id=" + id + "&type=worlddata";
            response.sendRedirect(url);
        }

        response.setStatus(HttpServletResponse.SC_NO_CONTENT);
    }
}
