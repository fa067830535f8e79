/*
 * Serves bibliography data as JSON: period, topic and author lists cached at startup, a search
 * whose results are marked with read-later status, and a lookup of a home article by nref. It also
 * picks a per-user article of the day by rotating through the home records and logging the choice
 * per user. Both article builders assemble the same response from media info, article info,
 * read-later status and biblio details. HomeDataDao supplies the candidate records, and
 * HomeDataLogDao records which one each user was given.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.config.StaticApplicationEnvironmentConfig;
import com.elmerel.zensanex.dvd.app3.dao.ArticleDao;
import com.elmerel.zensanex.dvd.app3.dao.BiblioDao;
import com.elmerel.zensanex.dvd.app3.dao.HomeDataDao;
import com.elmerel.zensanex.dvd.app3.dao.HomeDataLogDao;
import com.elmerel.zensanex.dvd.app3.dao.MediaDao;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioArticleOfTheDay;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioAuthorDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioDetailsDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioHomeDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioPeriodDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioSearchRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioSearchResponseDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioTopicDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.TestingModeBibilioArticleOfTheDay;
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
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Lazy
@Controller("biblioController")
@RequestMapping("/spring")
public class BiblioController extends EuBaseController {

    @Autowired
    private BiblioDao biblioDao;
    @Autowired
    private ArticleContentService articleContentService;
    /**
     * Period, topic and author lists are read once in init and then returned as they are by the
     * GET endpoints below, so database changes appear only when a new bean instance runs init.
     */
    private List<BiblioPeriodDto> periodList;
    private List<BiblioTopicDto> biblioTopicList;
    private List<BiblioAuthorDto> biblioAuthorList;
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

    @PostConstruct
    public void init() {
        this.periodList = this.biblioDao.getPeriods();
        this.biblioTopicList = this.biblioDao.getTopics();
        this.biblioAuthorList = this.biblioDao.getAuthors();
    }

    @ResponseBody
    @RequestMapping(value = "/biblio/search", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    public BiblioSearchResponseDto searchEvents(@RequestBody BiblioSearchRequestDto searchRequest) {
        WaitCursor.getInstance().setVisible(true, WaitCursor.MESSAGE_TYPE.SEARCH);
        BiblioSearchResponseDto biblioSearchResponseDto = this.biblioDao.search(searchRequest);
        // A null or empty result list is returned unchanged; otherwise every entry gets its
        // readLater flag looked up by its nref, one service call per entry.
        if(biblioSearchResponseDto.getBiblioList() != null && !biblioSearchResponseDto.getBiblioList().isEmpty()){
            biblioSearchResponseDto.getBiblioList().forEach(biblioDto -> {
                biblioDto.setReadLater(articleContentService.isArticleInReadLater(biblioDto.getNref()));
            });
        }
        return biblioSearchResponseDto;
    }

    @ResponseBody
    @RequestMapping(value = "/biblio/periods", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public List<BiblioPeriodDto> getPeriodList() {
        return periodList;
    }

    @ResponseBody
    @RequestMapping(value = "/biblio/topics", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public List<BiblioTopicDto> getBiblioTopicList() {
        return biblioTopicList;
    }

     @ResponseBody
    @RequestMapping(value = "/biblio/authors", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public List<BiblioAuthorDto> getBiblioAuthorList() {
        return biblioAuthorList;
    }

    /**
     * Not mapped to a URL; builds one entry per home record with its nref and a title fetched
     * separately for each, in the order the DAO returns the records.
     */
    public  List<TestingModeBibilioArticleOfTheDay> getAllBiblioHomeArticles(){
        List<TestingModeBibilioArticleOfTheDay> bibilioArticleOfTheDayList = new ArrayList<>();
        List<BiblioHomeDto> homeRecords = homeDataDao.getAllBiblioHomeRecords();
        homeRecords.forEach(homeRecord -> {
            TestingModeBibilioArticleOfTheDay bibilioArticleOfTheDay = new TestingModeBibilioArticleOfTheDay();
            bibilioArticleOfTheDay.setNref(homeRecord.getNref());
            bibilioArticleOfTheDay.setArticleTitle(articleContentService.getArticleTitle(homeRecord.getNref()));
            bibilioArticleOfTheDayList.add(bibilioArticleOfTheDay);
        });
        return bibilioArticleOfTheDayList;
    }

    @ResponseBody
    @RequestMapping(value = "/biblio/article/{nref}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public BiblioArticleOfTheDay loadBiblioHomeArticleByNref(@PathVariable String nref) {
        // Returns null when nref has no home record. The response is built as in
        // loadArticleOfTheDay: image data only when idmed is set, nref, title and snippet only
        // when article info is found, then readLater, period and topic.
        BiblioHomeDto biblioArticle = homeDataDao.findBiblioHomeByArticle(nref);
        if(biblioArticle != null) {
            BiblioArticleOfTheDay response = new BiblioArticleOfTheDay();
            if(biblioArticle.getIdmed() != null) {
                //Image id, title and copyright of the image
                response.setImageId(biblioArticle.getIdmed());
                List<Map<String, Object>> mediaInfos = mediaDao.getMediaInfo(biblioArticle.getIdmed());

                if (mediaInfos != null && !mediaInfos.isEmpty()) {
                    response.setTitle(mediaInfos.get(0).get("title").toString());
                    response.setCopyright(mediaInfos.get(0).get("copyright_holder").toString());
                }
            }
            //Snippet
            List<Map<String, Object>> articleDocs = articleDao.getArticleInfoByNrefs(Collections.singletonList("'" + biblioArticle.getNref() + "'"));
            // When no article info is found, nref, title and snippet stay unset, yet readLater,
            // period and topic are still filled in.
            if (!articleDocs.isEmpty()) {
                response.setNref(biblioArticle.getNref());
                response.setArticleTitle(articleDocs.get(0).get("title").toString().trim());
                response.setSnippet(articleDocs.get(0).get("snippet").toString().trim());
            }
            //Read later
            response.setReadLater(articleContentService.isArticleInReadLater(biblioArticle.getNref()));
            //Fetching period and topic
            BiblioDetailsDto biblioDetailsDto = biblioDao.getBiblioDetails(biblioArticle.getNref());
            response.setPeriod(biblioDetailsDto.getPeriod());
            response.setTopic(biblioDetailsDto.getTopic());
            return response;
        }
        return null;
    }

   /**
    * Picks the article of the day for the current user. In testing mode it is always the first
    * home record, and nothing is logged. Otherwise a record already logged for the user is reused.
    * If none is logged, the record after the user's last logged one is chosen and saved. Returns
    * null when nothing is logged and there are no home records.
    */
   public BiblioArticleOfTheDay loadArticleOfTheDay() {
        Integer userId = userCustomizationService.getCurrentUserId();
        BiblioHomeDto articleOfTheDay;
        //In testing mode, don't use the saved article of the day, fetch from database
        if (StaticApplicationEnvironmentConfig.isTestingMode()) {
            List<BiblioHomeDto> homeRecords = homeDataDao.getAllBiblioHomeRecords();
            articleOfTheDay = homeRecords.get(0);
        } else {
            //Check if article of the day is already saved in DB
            articleOfTheDay = homeDataLogDao.findBiblioArticleOfTheDay(userId);
            if (articleOfTheDay == null) {
                List<BiblioHomeDto> homeRecords = homeDataDao.getAllBiblioHomeRecords();
                if (!homeRecords.isEmpty()) {
                    // Rotation example: with records [A, B, C], a last logged B gives C. A last
                    // logged C, or a last record no longer in the list, makes getNext return null,
                    // so the fallback below starts again at A.
                    articleOfTheDay = homeDataLogDao.findLastBiblioArticleOfTheDay(userId);
                    if (articleOfTheDay != null) {
                        articleOfTheDay = getNext(articleOfTheDay, homeRecords);
                    }
                    // Also covers a user with no previous article of the day.
                    if (articleOfTheDay == null) {
                        articleOfTheDay = homeRecords.get(0);
                    }
                    // The record is logged for the user whether it came from rotation or from the
                    // fallback.
                    homeDataLogDao.saveBiblioArticleOfTheDay(articleOfTheDay, userId);
                }
            }
        }
        if (articleOfTheDay != null) {
            BiblioArticleOfTheDay response = new BiblioArticleOfTheDay();
            if (articleOfTheDay.getIdmed() != null) {
                //Image id, title and copyright of the image
                response.setImageId(articleOfTheDay.getIdmed());
                List<Map<String, Object>> mediaInfos = mediaDao.getMediaInfo(articleOfTheDay.getIdmed());

                if (mediaInfos != null && !mediaInfos.isEmpty()) {
                    response.setTitle(mediaInfos.get(0).get("title").toString());
                    response.setCopyright(mediaInfos.get(0).get("copyright_holder").toString());
                }
            }
            //Snippet
            List<Map<String, Object>> articleDocs = articleDao.getArticleInfoByNrefs(Collections.singletonList("'" + articleOfTheDay.getNref() + "'"));
            if (!articleDocs.isEmpty()) {
                response.setNref(articleOfTheDay.getNref());
                response.setArticleTitle(articleDocs.get(0).get("title").toString().trim());
                response.setSnippet(articleDocs.get(0).get("snippet").toString().trim());
            }
            //Read later
            response.setReadLater(articleContentService.isArticleInReadLater(articleOfTheDay.getNref()));
            //Fetching period and topic
            BiblioDetailsDto biblioDetailsDto = biblioDao.getBiblioDetails(articleOfTheDay.getNref());
            response.setPeriod(biblioDetailsDto.getPeriod());
            response.setTopic(biblioDetailsDto.getTopic());
            return response;
        }
        return null;
    }

    /**
     * Returns the record after current, matched with indexOf and so by equals. Returns null when
     * current is the last record or is not in the list. Example: with three records, index 1 gives
     * index 2 and index 2 gives null.
     */
    public BiblioHomeDto getNext(BiblioHomeDto current, List<BiblioHomeDto> homeRecords) {
        int idx = homeRecords.indexOf(current);
        if (idx >= 0 && ((idx + 1) != homeRecords.size())) {
            return homeRecords.get(++idx);
        }
        return null;
    }
}
