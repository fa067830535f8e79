/*
 * Serves JSON endpoints for searching cultural events, listing the selectable event types and
 * years, and building the cultural-event article of the day. init reads the type and year lists
 * once and stores them in culturalEventsStateDto, so the years and types endpoints return that
 * stored state without querying again. Search results and both article loaders mark each article
 * with its read-later flag from ArticleContentService. loadArticleOfTheDay picks an article for
 * each user by rotating through the home events with getNext and logging the choice, then adds
 * media and article details the same way loadCulturalEventHomeArticleByNref does.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.config.StaticApplicationEnvironmentConfig;
import com.elmerel.zensanex.dvd.app3.dao.ArticleDao;
import com.elmerel.zensanex.dvd.app3.dao.CulturalEventsDao;
import com.elmerel.zensanex.dvd.app3.dao.HomeDataDao;
import com.elmerel.zensanex.dvd.app3.dao.HomeDataLogDao;
import com.elmerel.zensanex.dvd.app3.dao.MediaDao;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventArticleOfTheDay;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventHomeDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventsSearchRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventsSearchResponseDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventsStateDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventsTypeDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.TestingModeCulturalEventArticleOfTheDay;
import com.elmerel.zensanex.dvd.app3.service.ArticleContentService;
import com.elmerel.zensanex.dvd.app3.service.UserCustomizationService;
import com.elmerel.zensanex.dvd.app3.ui.waitcursor.WaitCursor;

import javax.annotation.PostConstruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Lazy
@Controller
@RequestMapping("/spring")
public class CultureEventsController extends EuBaseController {

    @Autowired
    private CulturalEventsDao culturalEventsDao;
    @Autowired
    private ArticleContentService articleContentService;
    /**
     * Shared state that init fills and getYearsList and getCulturalEventsTypeList read. The object
     * itself is never replaced; only its lists are set.
     */
    private final CulturalEventsStateDto culturalEventsStateDto = new CulturalEventsStateDto();
    @Autowired
    private UserCustomizationService userCustomizationService;
    @Autowired
    private HomeDataLogDao homeDataLogDao;
    @Autowired
    private HomeDataDao homeDataDao;
    @Autowired
    private MediaDao mediaDao;
    @Autowired
    private ArticleDao articleDao;

    /**
     * Runs once after injection. The min and max years must be non-null because they are unboxed
     * into the loop bounds. The range is inclusive, so min 1998 and max 2001 give [1998, 1999,
     * 2000, 2001]; if min exceeds max the list is empty.
     */
    @PostConstruct
    public void init() {
        // Initialize events and years list
        List<CulturalEventsTypeDto> culturalEventsTypeList = culturalEventsDao.getCulturalEventsTypes();
        Integer minYear = culturalEventsDao.getMinYear();
        Integer maxYear = culturalEventsDao.getMaxYear();
        List<Integer> yearsList = new ArrayList<>();
        for (int i = minYear; i <= maxYear; i++) {
            yearsList.add(i);
        }
        culturalEventsStateDto.setCulturalEventsTypeList(culturalEventsTypeList);
        culturalEventsStateDto.setYearsList(yearsList);

    }

    @ResponseBody
    @RequestMapping(value = "/culturalevents/search", method = RequestMethod.POST, produces = "application/json")
    public CulturalEventsSearchResponseDto searchEvents(@RequestBody CulturalEventsSearchRequestDto searchRequest) {
        // Switches the wait cursor on in search mode before the DAO query runs.
        WaitCursor.getInstance().setVisible(true, WaitCursor.MESSAGE_TYPE.SEARCH);
        CulturalEventsSearchResponseDto culturalEventsSearchResponseDto = culturalEventsDao.search(searchRequest);

        // A null or empty event list is returned unchanged. Otherwise each event gets its
        // read-later flag through one service lookup per event, keyed by its nref.
        if (culturalEventsSearchResponseDto.getCultureEventDtoList() != null && !culturalEventsSearchResponseDto.getCultureEventDtoList().isEmpty()) {
            culturalEventsSearchResponseDto.getCultureEventDtoList().forEach(culturalEventDto -> {
                culturalEventDto.setReadLater(articleContentService.isArticleInReadLater(culturalEventDto.getNref()));
            });
        }
        return culturalEventsSearchResponseDto;
    }

    @ResponseBody
    @RequestMapping(value = "/culturalevents/years", method = RequestMethod.GET, produces = "application/json")
    public List<Integer> getYearsList() {
        // Returns the list built in init rather than running a fresh query.
        return culturalEventsStateDto.getYearsList();
    }

    @ResponseBody
    @RequestMapping(value = "/culturalevents/types", method = RequestMethod.GET, produces = "application/json")
    public List<CulturalEventsTypeDto> getCulturalEventsTypeList() {
        return culturalEventsStateDto.getCulturalEventsTypeList();
    }

    /**
     * Builds one entry per home event, in the DAO's order, each holding the nref and a title
     * fetched separately for it.
     */
    public List<TestingModeCulturalEventArticleOfTheDay> getAllCulturalEventHomeArticles() {
        List<TestingModeCulturalEventArticleOfTheDay> articleOfTheDayArrayList = new ArrayList<>();
        List<CulturalEventHomeDto> homeEvents = homeDataDao.getAllCulturalEventHome();
        homeEvents.forEach(homeEvent -> {
            TestingModeCulturalEventArticleOfTheDay articleOfTheDay = new TestingModeCulturalEventArticleOfTheDay();
            articleOfTheDay.setNref(homeEvent.getNref());
            articleOfTheDay.setArticleTitle(articleContentService.getArticleTitle(homeEvent.getNref()));
            articleOfTheDayArrayList.add(articleOfTheDay);
        });
        return articleOfTheDayArrayList;
    }

    @ResponseBody
    @RequestMapping(value = "/culturalevents/article/{nref}", method = RequestMethod.GET, produces = "application/json")
    public CulturalEventArticleOfTheDay loadCulturalEventHomeArticleByNref(@PathVariable String nref) {
        // Returns null when no home entry matches the given nref; otherwise the response is built
        // only from that entry.
        CulturalEventHomeDto articleOfTheDay = homeDataDao.findCulturalEventHomeByArticle(nref);
        if (articleOfTheDay != null) {
            CulturalEventArticleOfTheDay response = new CulturalEventArticleOfTheDay();
            if (articleOfTheDay.getIdmed() != null) {
                response.setImageId(articleOfTheDay.getIdmed());
                List<Map<String, Object>> mediaInfos = mediaDao.getMediaInfo(articleOfTheDay.getIdmed());
                if (mediaInfos != null && !mediaInfos.isEmpty()) {
                    response.setTitle(mediaInfos.get(0).get("title").toString());
                    response.setCopyright(mediaInfos.get(0).get("copyright_holder").toString());
                }
            }
            // The nref is wrapped in single quotes before going into the list for the DAO, so nref
            // ABC reaches it as 'ABC'. Nref, title and snippet are set only when a row comes back,
            // while the read-later flag is set either way.
            List<Map<String, Object>> articleDocs = articleDao.getArticleInfoByNrefs(Collections.singletonList("'" + articleOfTheDay.getNref() + "'"));
            if (!articleDocs.isEmpty()) {
                response.setNref(articleOfTheDay.getNref());
                response.setArticleTitle(articleDocs.get(0).get("title").toString().trim());
                response.setSnippet(articleDocs.get(0).get("snippet").toString().trim());
            }
            response.setReadLater(articleContentService.isArticleInReadLater(articleOfTheDay.getNref()));
            return response;
        }
        return null;
    }

    public CulturalEventArticleOfTheDay loadArticleOfTheDay() {
        CulturalEventHomeDto articleOfTheDay;
        // Testing mode always takes the first home event and writes no log entry. The home list
        // must not be empty here, because get(0) on an empty list throws.
        if (StaticApplicationEnvironmentConfig.isTestingMode()) {
            List<CulturalEventHomeDto> homeEvents = homeDataDao.getAllCulturalEventHome();
            articleOfTheDay = homeEvents.get(0);
        } else {
            Integer userId = userCustomizationService.getCurrentUserId();
            // Outside testing mode, an article already logged for the user is reused, so repeated
            // calls return the same pick while that lookup finds it.
            articleOfTheDay = homeDataLogDao.findCulturalEventArticleOfTheDay(userId);
            if (articleOfTheDay == null) {
                List<CulturalEventHomeDto> homeEvents = homeDataDao.getAllCulturalEventHome();
                if (!homeEvents.isEmpty()) {
                    // Rotation moves from the user's last logged article to the next home event.
                    // When there is no last entry, or it is not in the list, or it is the final
                    // item, the choice wraps to the first. With events [A, B, C], a last entry of
                    // B gives C and a last entry of C gives A.
                    articleOfTheDay = homeDataLogDao.findLastCulturalEventArticleOfTheDay(userId);
                    if (articleOfTheDay != null) {
                        articleOfTheDay = getNext(articleOfTheDay, homeEvents);
                    }
                    if (articleOfTheDay == null) {
                        articleOfTheDay = homeEvents.get(0);
                    }
                    // The choice is logged so the next call finds it through
                    // findCulturalEventArticleOfTheDay. With an empty home list nothing is logged
                    // and the method returns null.
                    homeDataLogDao.saveCulturalEventArticleOfTheDay(articleOfTheDay, userId);
                }
            }
        }
        // Assembles the response the same way as loadCulturalEventHomeArticleByNref, including
        // passing the quoted nref to the article DAO.
        if (articleOfTheDay != null) {
            CulturalEventArticleOfTheDay response = new CulturalEventArticleOfTheDay();
            if (articleOfTheDay.getIdmed() != null) {
                response.setImageId(articleOfTheDay.getIdmed());
                List<Map<String, Object>> mediaInfos = mediaDao.getMediaInfo(articleOfTheDay.getIdmed());
                if (mediaInfos != null && !mediaInfos.isEmpty()) {
                    response.setTitle(mediaInfos.get(0).get("title").toString());
                    response.setCopyright(mediaInfos.get(0).get("copyright_holder").toString());
                }
            }
            List<Map<String, Object>> articleDocs = articleDao.getArticleInfoByNrefs(Collections.singletonList("'" + articleOfTheDay.getNref() + "'"));
            if (!articleDocs.isEmpty()) {
                response.setNref(articleOfTheDay.getNref());
                response.setArticleTitle(articleDocs.get(0).get("title").toString().trim());
                response.setSnippet(articleDocs.get(0).get("snippet").toString().trim());
            }
            response.setReadLater(articleContentService.isArticleInReadLater(articleOfTheDay.getNref()));
            return response;
        }
        return null;
    }

    /**
     * Returns the event after current, or null when current is absent or is the last item. The
     * lookup uses indexOf, so the DTO from the log DAO must be equal to the list entry under
     * CulturalEventHomeDto's equals.
     */
    public CulturalEventHomeDto getNext(CulturalEventHomeDto current, List<CulturalEventHomeDto> homeEvents) {

        int idx = homeEvents.indexOf(current);
        if (idx < 0) {
            // current item not found in the list
            return null;
        }
        if (idx + 1 == homeEvents.size()) {
            // current item is the last item in the list
            return null;
        }
        return homeEvents.get(idx + 1);
    }
}
