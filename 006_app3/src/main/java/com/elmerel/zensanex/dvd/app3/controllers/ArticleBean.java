/*
 * Serves article content, audio, formula images, authors and similarity data to the front end.
 * loadArticleContent is the main path: it fetches the article through the content service and sets
 * the similarity, read-later, table-of-contents and audio fields. It then rewrites the HTML with
 * Jsoup, dropping related-link blocks, tagging bibliography ancestors and pointing external links
 * at the application version, and returns only the inner markup. That same call stores the
 * article's authors in a field that getArticleAuthors returns later. Articles without content
 * instead open an events page in the embedded browser.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.chrome.ChromeBrowser;
import com.elmerel.zensanex.dvd.app3.dao.ArticleDao;
import com.elmerel.zensanex.dvd.app3.dao.AuthorBrowseDao;
import com.elmerel.zensanex.dvd.app3.dao.FormuleDao;
import com.elmerel.zensanex.dvd.app3.dto.ArticleAudioDto;
import com.elmerel.zensanex.dvd.app3.dto.ArticleAuthorDto;
import com.elmerel.zensanex.dvd.app3.dto.ArticleDto;
import com.elmerel.zensanex.dvd.app3.dto.HistoryBookMarkDto;
import com.elmerel.zensanex.dvd.app3.dto.SimilarityDto;
import com.elmerel.zensanex.dvd.app3.service.ArticleContentService;
import com.elmerel.zensanex.dvd.app3.ui.HistoryManager;
import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;
import com.elmerel.zensanex.dvd.app3.util.media.MediaUtil;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Lazy
@Controller
@RequestMapping("/spring")
public class ArticleBean extends EuBaseController {

    private static final Logger logger = LoggerFactory.getLogger(ArticleBean.class);
    @Autowired
    private ObjectMapper commonObjectMapper;
    @Autowired
    private ArticleContentService articleContentService;
    @Autowired
    private ArticleDao articleDao;
    @Autowired
    private AuthorBrowseDao authorBrowseDao;
    @Autowired
    private HistoryManager historyManager;
    @Autowired
    private ChromeBrowser chromeBrowser;
    @Autowired
    private FormuleDao formuleDao;
    /**
     * Lowercased and inserted into external-link URLs by loadArticleContent.
     */
    @Value("${zensanex-application.version}")
    private String appVersion;

    /**
     * Reset at the start of each loadArticleContent call and filled only when the article has
     * content, so it is null until then and after an article without content.
     */
    private List<ArticleAuthorDto> articleAuthors;

    public String getArticleTitle(String nref) {
        return articleContentService.getArticleTitle(nref);
    }

    /**
     * Returns null, not an empty list, when the history manager has no list; otherwise it keeps
     * only the entries whose similarity JSON has children.
     */
    public List<HistoryBookMarkDto> getArticlesWuthSimilarityList() {
        List<HistoryBookMarkDto> historyList = historyManager.getHistoryList();
        if (historyList != null)
            return historyList.stream()
                    .filter(h -> hasSimilarity(h.getNref())).collect(Collectors.toList());
        return null;
    }

    /**
     * True only when the stored similarity string is non-empty, parses as a SimilarityDto and has
     * at least one child. Parse failures are logged and count as false.
     */
    private boolean hasSimilarity(String nref) {
        String similarity = articleContentService.getArticleSimilarity(nref);
        if (StringUtils.isNotEmpty(similarity)) {
            try {
                SimilarityDto similarityDto = commonObjectMapper.readValue(similarity, SimilarityDto.class);
                if (similarityDto.getChildren() == null || similarityDto.getChildren().isEmpty()) {
                    return false;
                }else
                    return true;
            } catch (JsonParseException | JsonMappingException e) {
                logger.error("Exception during parsing similarity object for article " + nref, e);
                return false;
            } catch (IOException e) {
                logger.error("IOException during parsing similarity object for article " + nref, e);
                return false;
            }
        } else return false;
    }

    @ResponseBody
    @RequestMapping(value = {"/article/audio/{nref}"}, method = {RequestMethod.GET})
    public ArticleAudioDto loadArticleAudio(@PathVariable String nref) {
        ArticleAudioDto articleAudioDto = articleDao.getArticleAudio(nref);
        // The local URL points at the downloaded copy, named from the local file name plus ".mp3".
        // A null DTO is returned unchanged.
        if (articleAudioDto != null)
            articleAudioDto.setLocalUrl(FileUtils.getUserDownloadedFilePath(articleAudioDto.getLocalFileName() + ".mp3"));
        return articleAudioDto;
    }

    @ResponseBody
    @RequestMapping(value = {"/article/audio/listen/{nref}"}, method = {RequestMethod.GET})
    public void listenArticleAudio(@PathVariable String nref, HttpServletResponse response, HttpServletRequest request) {
        ArticleAudioDto articleAudioDto = articleDao.getArticleAudio(nref);
        // A missing audio record or file name gives a 404 with no body.
        if (articleAudioDto != null && articleAudioDto.getLocalFileName() != null) {
            try (InputStream input = Files.newInputStream(Paths.get(
                    Objects.requireNonNull(FileUtils.getUserDownloadedFilePath(articleAudioDto.getLocalFileName() + ".mp3"))))) {
                // The whole file is buffered in memory before it is passed on.
                ByteArrayInputStream bais = new ByteArrayInputStream(IOUtils.toByteArray(input));
                // The content length comes from the size stored with the audio record, not from
                // the bytes that were read.
                int length = Long.valueOf(articleAudioDto.getSize()).intValue();
                response.setContentLength(length);
                String contentType = "audio/wav";
                response.setHeader("Content-Disposition", "attachment;filename=" + articleAudioDto.getLocalFileName() + ".mp3");
                response.setHeader("Pragma", "private");
                // MediaUtil.processRanges receives the response, the request, the buffered stream,
                // the length and the content type.
                MediaUtil.processRanges(response, request, bais, length, contentType);
                response.setStatus(HttpServletResponse.SC_OK);
            } catch (IOException e) {
                logger.error("Exception during loading article audio {} : {}", nref, e.getMessage());
                // I/O failures are logged and then rethrown unchecked, so the request fails
                // instead of returning an empty stream.
                throw new RuntimeException(e);
            }
        } else {
            response.setStatus(HttpStatus.NOT_FOUND.value());
        }
    }

    @ResponseBody
    @RequestMapping(value = {"/article/content/{nref}"}, method = {RequestMethod.GET})
    public ArticleDto loadArticleContent(@PathVariable String nref) throws Exception {
        // Cleared first, so a previous article's authors are never returned for this one.
        this.articleAuthors = null;
        ArticleDto articleDto = articleContentService.getContent(nref);
        // Only JSON parse and mapping errors are caught here; any other IOException from readValue
        // propagates through the throws clause.
        if (StringUtils.isNotEmpty(articleDto.getSimilarity())) {
            try {
                SimilarityDto similarityDto = commonObjectMapper.readValue(articleDto.getSimilarity(), SimilarityDto.class);
                if (similarityDto.getChildren() != null && !similarityDto.getChildren().isEmpty()) {
                    articleDto.setHasSimilarity(true);
                }
            } catch (JsonParseException | JsonMappingException e) {
                logger.error("Exception during parsing similarity object for article " + articleDto.getNref(), e);
            }
        }
        // Overwrites whatever nref the service set, so the response always echoes the requested
        // id.
        articleDto.setNref(nref);
        articleDto.setReadLater(articleContentService.isArticleInReadLater(nref));
        articleDto.setArticleToc(articleContentService.getToc(nref));
        articleDto.setArticleAudio(articleDao.getArticleAudio(nref));
        if (StringUtils.isNotEmpty(articleDto.getContent())) {
            // Before parsing, removes media-text divs whose body is the text null. The ?
            // quantifiers also accept a missing > or a missing final l.
            Document articleDocument = Jsoup.parse(articleDto.getContent().replaceAll("<div class=\"media-text\">?null?</div>", ""));
            // Pretty printing and indentation are turned off, so the serialized children keep the
            // original whitespace.
            articleDocument.outputSettings().indentAmount(0).prettyPrint(false);
            // Authors are loaded only here, and only for articles that have content.
            articleAuthors = authorBrowseDao.getArticleAuthors(nref);
            Element article = articleDocument.getElementById("article");
            if (article != null) {
                // Removes every element with the "correlats" class before serialization.
                article.getElementsByClass("correlats").remove();

                /*
                 * Tag the parent and grandparent of the first bibliography element
                 * with the biblio-parent class.
                 */
                Elements biblioElements = article.getElementsByClass("bibliography");
                if (biblioElements.size() > 0) {
                    Element biblioElement = null;
                    // The class goes on the parent of the first bibliography element and then on
                    // that parent's parent, each only when it exists.
                    if (biblioElements.get(0).parent() != null) {
                        biblioElement = biblioElements.get(0).parent().addClass("biblio-parent");
                    }
                    if (biblioElement != null) {
                        if (biblioElement.parent() != null) {
                            biblioElement.parent().addClass("biblio-parent");
                        }
                    }
                }

               /*
                * modify the dynamic portion of href for all links in current article
                * for external links "plus sur internet" in article
                * */

                Elements externalLinkElements = article.getElementsByClass("plus-internet");

                for (Element element : externalLinkElements) {
                    String url = element.attr("href");
                    // Group 1 runs up to and including the web host segment, group 2 is the
                    // segment after it, and group 3 is the /plusSurInternet tail. Only group 2 is
                    // replaced: with appVersion "ABC", ".../X/plusSurInternet?q" becomes
                    // ".../abc/plusSurInternet?q". Hrefs that don't match are written back
                    // unchanged.
                    String patternStr = "(.*/spring/web/dvd-web\\.zensanex\\.fr/)(.*)(/plusSurInternet.*)";
                    Pattern pattern = Pattern.compile(patternStr);
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.matches()) {
                        url = matcher.group(1) + appVersion.toLowerCase() + matcher.group(3);
                    }
                    element.attr("href", url);
                }
            }
            Element articleTitle = articleDocument.getElementById("article-title");
            if (articleTitle != null) {
                // Title and content become the inner HTML of their containers, without the
                // wrapping elements. If #article is absent, the content keeps the unparsed string.
                articleDto.setTitle(articleTitle.children().toString());
            }
            if (article != null) {
                articleDto.setContent(article.children().toString());
            }

        } else {
            // With no content, if the article has chronology countries, the embedded browser opens
            // the events page for the first one, URL-encoded as UTF-8. The DTO is still returned.
            List<String> countries = articleDao.articleChronoCountries(nref);
            if (countries != null && !countries.isEmpty()) {
                chromeBrowser.loadURL("/events/events.xhtml?targetCountry=" + URLEncoder.encode(countries.get(0), StandardCharsets.UTF_8));
            }
        }
        return articleDto;
    }

    @ResponseBody
    @RequestMapping(value = {"/article/authors"}, method = {RequestMethod.GET})
    public List<ArticleAuthorDto> getArticleAuthors() {
        // Depends on an earlier loadArticleContent call; returns null before any call and after an
        // article without content.
        return this.articleAuthors;
    }

    @ResponseBody
    @RequestMapping(value = {"/formule/{controlPanel}"}, method = {RequestMethod.GET})
    public ResponseEntity<byte[]> loadFormula(@RequestParam("formula_id") String formulaId, @RequestParam Integer size) throws IOException {
        // A missing or empty id gives a 404 before any lookup. Otherwise the id is uppercased for
        // the DAO, and the bytes are returned as PNG.
        if (formulaId == null || formulaId.isEmpty()) {
            return new ResponseEntity(HttpStatus.NOT_FOUND);
        }
        byte[] bytes = formuleDao.getImage(formulaId.toUpperCase(), size);
        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.IMAGE_PNG);
        return new ResponseEntity<byte[]>(bytes, responseHeaders, HttpStatus.OK);
    }

    @ResponseBody
    @RequestMapping(value = "/articleExplorer")
    public String getResults(@RequestParam(required = false) String nref, @RequestParam(required = false) String type,
                             HttpServletRequest request, HttpServletResponse response) throws Exception {

        logger.info(request.getRequestURI() + "|" + request.getQueryString());

        // Returns the article's raw similarity string with HTML entities unescaped.
        String affinity = articleContentService.getArticleSimilarity(nref);
        // The replacement text produces a backslash followed by a quote. Encoded quotes therefore
        // stay escaped in the returned JSON text instead of becoming bare quotes during
        // unescaping.
        affinity = affinity.replaceAll("&#x22;", "\\\\\"");
        affinity = StringEscapeUtils.unescapeHtml(affinity);
        return affinity;
    }
}
