/*
 * Exposes the read-later list over HTTP as a thin layer over ArticleContentService, which holds
 * the list. Each handler takes an article reference from the path. It returns either the service's
 * answer or an empty 204, and adding and deleting both use GET. clearTags empties the list through
 * the service and then sends the ChromeBrowser to home.xhtml.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.chrome.ChromeBrowser;
import com.elmerel.zensanex.dvd.app3.dto.ReadLaterStateDto;
import com.elmerel.zensanex.dvd.app3.service.ArticleContentService;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Lazy
@Controller
@RequestMapping(value = "/spring")
public class ReadLaterController
{
    private static final Logger logger = LoggerFactory.getLogger(QuizController.class);

    private final ArticleContentService articleContentService;
    private final ChromeBrowser chromeBrowser;

    @Autowired
    public ReadLaterController(ArticleContentService articleContentService, ChromeBrowser chromeBrowser)
    {
        this.articleContentService = articleContentService;
        this.chromeBrowser = chromeBrowser;

    }

    @SuppressWarnings("unused")
    @PostConstruct
    public void init()
    {
        // The result is discarded, so this call only makes the service's read-later state be
        // requested at startup rather than on the first HTTP call.
        articleContentService.getReadLater();
    }

    @RequestMapping(value = "/readlater/add/{nref}", method = RequestMethod.GET, produces = "application/json")
    @ResponseBody
    public ResponseEntity<String> addArticle(@PathVariable String nref)
    {
        // The reference is saved together with the article title the service looks up at this
        // moment.
        articleContentService.saveIntoReadLaterList(nref, articleContentService.getArticleTitle(nref));

        return ResponseEntity.status(HttpStatus.NO_CONTENT).body(null);
    }

    @SuppressWarnings("unused")
    @RequestMapping(value = "/readlater/delete/{nref}", method = RequestMethod.GET, produces = "application/json")
    @ResponseBody
    public ResponseEntity<String> deleteArticle(@PathVariable String nref)
    {
        // The 204 is returned without using any result from the service, whether or not the
        // reference was listed.
        articleContentService.deleteArticleFromReadLater(nref);

        return ResponseEntity.status(HttpStatus.NO_CONTENT).body(null);
    }

    @SuppressWarnings("unused")
    @ResponseBody
    @RequestMapping(value = "/readlater/state", method = RequestMethod.GET, produces = "application/json")
    public ReadLaterStateDto readLaterState()
    {
        return articleContentService.getReadLater();
    }

    @SuppressWarnings("unused")
    @ResponseBody
    @RequestMapping(value = "/readlater/state/{nref}", method = RequestMethod.GET, produces = "application/json")
    public Boolean readLaterState(@PathVariable String nref)
    {
        // This overload, chosen by the extra path segment, returns only a membership flag for one
        // reference, while the version without a reference returns the whole state.
        return articleContentService.isArticleInReadLater(nref);
    }

    public void clearTags()
    {
        articleContentService.clearReadLater();
        chromeBrowser.loadURL("home.xhtml");
    }
}
