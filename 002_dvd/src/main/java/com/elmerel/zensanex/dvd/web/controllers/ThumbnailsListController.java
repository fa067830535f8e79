/*
 * Switches the desktop application to a room's thumbnail list in response to a GET and answers
 * 204. The room type is stored both in the preferences and on the list panel. The optional content
 * and item are then applied to the panel, and the control panel named by the path is shown.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.ThumbnailsListControlPanel;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class ThumbnailsListController extends EUBaseController {

    @Autowired
    private ThumbnailsListControlPanel thumbnailsListControlPanel;

    @RequestMapping(value = "/thumbnailslist/{controlPanel}", method=RequestMethod.GET)
    public void onOpen(
            @PathVariable String controlPanel,
            @RequestParam(required=false) String salle,
            @RequestParam(required=false) String id,
            @RequestParam(required=false) String item,
            HttpServletResponse response) {
        // salle is optional and passed through as is, so a request without it sets a null room
        // type in both places.
        PreferencesConfigurator.setSalleType(salle);
        thumbnailsListControlPanel.setSalleType(salle);
        if (id != null) {
            thumbnailsListControlPanel.setContent(id);
        }
        // When both are given, the item is selected after the content from id has been set.
        if (item != null) {
            thumbnailsListControlPanel.selectItem(item);
        }
        ApplicationFrame.getInstance().showControlPanel(controlPanel);
        response.setStatus(HttpServletResponse.SC_NO_CONTENT);
    }
    
}
