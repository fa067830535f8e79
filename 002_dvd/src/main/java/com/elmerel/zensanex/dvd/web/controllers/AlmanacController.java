/*
 * Serves almanac pages to the embedded browser. With an id it renders that entry's content,
 * preferring the notes version spliced into the body. Without an id it resets the almanac control
 * panel and returns the static almanac home page. Either way it tells the main browser panel which
 * control panel to show, then returns the page through the htmlTemplate view with CR, LF and tab
 * characters removed.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac.AlmanacControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.web.dataProviders.AlmanacContentProvider;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class AlmanacController extends EUBaseController {

    @Inject
    private AlmanacContentProvider almanacContentProvider;
    @Inject
    private AlmanacControlPanel almanacControlPanel;

    @RequestMapping(value = "/almanac/{controlPanel}")
    public ModelAndView onOpenAlmanac(@PathVariable String controlPanel, @RequestParam(required = false) String id)
            throws UnsupportedEncodingException {
        String page;
        if (id != null) {
            page = almanacContentProvider.getContent(id);
            String notes = almanacContentProvider.getContentWithNotes(id);
            if (notes != null && notes.trim().length() > 0) {
            	// Keeps everything before the first "<body" of the plain content and replaces the
            	// body with the notes version. The content must therefore contain "<body";
            	// otherwise indexOf gives -1 and substring throws.
            	page = page.substring(0,page.indexOf("<body"))+ "<body onclick=\"click()\">" + notes + "</body></html>";
            }
        } else {
            almanacControlPanel.reinitDisplay();
            page = getStaticView("/homepages/almanacHome.html");
        }

        MainBrowserPanel.showDocument(controlPanel);

        ModelAndView mav = new ModelAndView();
        mav.setViewName("htmlTemplate");
        page = page.replaceAll("\r", "");
        page = page.replaceAll("\n", "");
        page = page.replaceAll("\t", "");
        mav.addObject("page", page);
        return mav;
    }

}
