/*
 * Serves the "day in history" views as HTML in the htmlTemplate view. dayInHistoryHome renders the
 * home-page summary from the provider. dayInHistory dispatches on pagetype: LOADARTICLES opens one
 * article, ARTICLESLIST returns the article list for a day and month, and DEFAULT also loads that
 * day's entries into the control panel before building the same list. Both handlers strip carriage
 * returns, newlines and tabs before setting the "page" model.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dao.DayInHistoryDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dayinhistory.DayInHistoryControlPanel;
import com.elmerel.zensanex.dvd.web.dataProviders.HomeDayInHistoryProvider;
import com.elmerel.zensanex.dvd.web.dataProviders.ResultContentProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

/**
 * Controller responsible for managing Day in History logic
 */
@Controller
public class DayInHistoryController extends EUBaseController {

    @Autowired
    private HomeDayInHistoryProvider homeDayInHistoryProvider;

    @Autowired
    private DayInHistoryControlPanel dayInHistoryControlPanel;

    @Autowired
    private DayInHistoryDAO dayInHistoryDAO;

    @Autowired
    private ResultContentProvider resultContentProvider;

    /**
     * Names must match pagetype exactly, because valueOf is used.
     */
    private enum SEARCHTYPE {ARTICLESLIST, LOADARTICLES,DEFAULT};

    @RequestMapping("/dayinhistory/{controlPanel}")
    public ModelAndView dayInHistoryHome(@PathVariable String controlPanel){
        String dayInhistoryHtml = "";
        // Any failure from the provider is swallowed and leaves an empty page. Escaped ampersands
        // are turned back into plain "&".
        try {
            dayInhistoryHtml = homeDayInHistoryProvider.getDayInHistAsHtml().replace("&amp;", "&");
        } catch (Exception e) {

        }
        ModelAndView mav = new ModelAndView();
        mav.setViewName("htmlTemplate");
        dayInhistoryHtml = dayInhistoryHtml.replaceAll("\r", "");
        dayInhistoryHtml = dayInhistoryHtml.replaceAll("\n", "");
        dayInhistoryHtml = dayInhistoryHtml.replaceAll("\t", "");
        mav.addObject("page", dayInhistoryHtml);
        return mav;
    }

    @RequestMapping("/tdih/{controlPanel}")
    public ModelAndView dayInHistory(@PathVariable String controlPanel,
                                     @RequestParam(required = false)  String pagetype,
                                     @RequestParam(required = false) String nref,
                                     @RequestParam(required = false) Integer page,
                                     @RequestParam(required = false) Integer day,
                                     @RequestParam(required = false) Integer month,
                                     @RequestParam(required = false) Integer id,
                                     @RequestParam(required = false) Integer selectedIndex,
                                     @RequestParam(required = false) Integer index,
                                     HttpServletResponse response) throws Exception {
        String type = "";
        // Only a null pagetype falls back to DEFAULT. An empty string reaches valueOf and throws
        // IllegalArgumentException.
        if (pagetype== null) {
            type = "DEFAULT";
        } else {
            type = pagetype;
        }

        SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);
        byte[] data = null;

        HashMap<String, String> params = new HashMap<String, String>();
        // Missing page becomes "1". The integer parameters go through the base class's
        // checkIntParameter before being stored as strings, with selectedIndex also given 0 as a
        // second argument.
        params.put("currentPage", page == null ? "1": String.valueOf(page));
        params.put("protocolName", "tdih");
        params.put("pagetype", type);
        params.put("day", String.valueOf(checkIntParameter(day)));
        params.put("month", String.valueOf(checkIntParameter(month)) );
        params.put("id", String.valueOf(checkIntParameter(id)));
        params.put("selectedIndex", String.valueOf(checkIntParameter(selectedIndex, 0)));
        params.put("index", String.valueOf(checkIntParameter(index)));

        List<Map<String, Object>> historylist = null;
        switch (searchType) {
            case LOADARTICLES:
                MainBrowserPanel.getInstance().stop();
                ArticleBrowserPanel.loadArticle(nref);
                response.setStatus(HttpServletResponse.SC_NO_CONTENT);
                // Returning null after setting 204 tells Spring MVC the response is already
                // handled, so no view is rendered.
                return  null;
            case ARTICLESLIST:
                // The provider receives the raw, possibly null, Integer parameters as well as the
                // checked copies in params.
                String articleList = resultContentProvider.getArticleListByDayMonth(day,month,id,selectedIndex, index, params);
                data=articleList.getBytes( "UTF8" );
                break;
            default:
            	  // Loads the entries for the day and month and hands them to the control panel
            	  // before the list is rendered.
            	  historylist = dayInHistoryDAO.getDayInHistory(day,month);
                  dayInHistoryControlPanel.initData(historylist, month, day, id);
                  String article = resultContentProvider.getArticleListByDayMonth(day,month,id,selectedIndex, index, params);
                  data=article.getBytes( "UTF8" );
        }

        ModelAndView mav = new ModelAndView();
        mav.setViewName("htmlTemplate");
        String dayInhistoryHtml = new String(data, "UTF8");
        dayInhistoryHtml = dayInhistoryHtml.replaceAll("\r", "");
        dayInhistoryHtml = dayInhistoryHtml.replaceAll("\n", "");
        dayInhistoryHtml = dayInhistoryHtml.replaceAll("\t", "");
        mav.addObject("page", dayInhistoryHtml);
        return mav;
    }
}
