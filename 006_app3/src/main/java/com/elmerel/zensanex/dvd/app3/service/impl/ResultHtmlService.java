/*
 * Builds XML for search results, author article lists and day-in-history lists, and turns each
 * into HTML through CommonView's XSL transform. getResultContent reads paging and result-type
 * parameters from a URL. It then gets matches from SearchContentService, using the search term,
 * per-type counts and category ids held in searchStatusDto, and wraps each match in a <result>
 * element with title, authors and snippet. getArticleListAuthors and getArticleListByDayMonth
 * build the same <results><header><content> shape from DAO rows and pass their own stylesheet
 * names. searchStatusDto must be set through setSearchStatusDto before getResultContent runs, and
 * every public builder logs its errors instead of throwing them.
 */
package com.elmerel.zensanex.dvd.app3.service.impl;

import com.elmerel.zensanex.dvd.app3.dao.ArticleDao;
import com.elmerel.zensanex.dvd.app3.dao.AuthorBrowseDao;
import com.elmerel.zensanex.dvd.app3.dao.DayInHistoryDao;
import com.elmerel.zensanex.dvd.app3.dao.DocumentListDao;
import com.elmerel.zensanex.dvd.app3.dto.ArticleAuthorDto;
import com.elmerel.zensanex.dvd.app3.dto.ResourceTypeDto;
import com.elmerel.zensanex.dvd.app3.dto.ResultSnippetListDto;
import com.elmerel.zensanex.dvd.app3.dto.SearchEngineRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.SearchResponseDto;
import com.elmerel.zensanex.dvd.app3.dto.SearchStatusDto;
import com.elmerel.zensanex.dvd.app3.service.ArticleContentService;
import com.elmerel.zensanex.dvd.app3.service.ResultContentService;
import com.elmerel.zensanex.dvd.app3.service.view.CommonView;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.dvd.app3.util.data.RevertEntity;
import com.elmerel.zensanex.dvd.app3.util.data.Utils;
import com.elmerel.xml.transform.TransformResult;
import com.zensanex.recherche.SearchResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import com.lucene.search.ScoreDoc;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ResultHtmlService implements ResultContentService {

    /**
     * Every catch block in this class writes to this logger with the same message text.
     */
    private static Logger logger = LoggerFactory.getLogger(ResultHtmlService.class);

    /**
     * Holds the search term, the per-type full-text counts and the category ids of a search.
     * getResultContent reads it without a null check, so if it is unset the first access throws
     * NullPointerException, which that method's catch logs before returning a response with no
     * content.
     */
    private SearchStatusDto searchStatusDto;

    private final CommonView commonView;
    private final DocumentListDao documentListDao;
    private final AuthorBrowseDao authorBrowseDao;
    private final DayInHistoryDao dayInHistoryDao;
    private final ArticleDao articleDao;

    private final SearchContentService searchContentService;

    private final ArticleContentService articleContentService;
    /**
     * Lowercase markup tags that the loop in getArticleListAuthors removes from an author title
     * once the title's tags have been mapped to HTML.
     */
    private final String[] repl = {"<rm>", "</rm>", "<pc>", "</pc>", "<it>", "</it>"};

    /**
     * Constructor injection fills every collaborator, so all of them are final and set once.
     */
    @Autowired
    public ResultHtmlService(CommonView commonView,
                             DocumentListDao documentListDao,
                             AuthorBrowseDao authorBrowseDao,
                             DayInHistoryDao dayInHistoryDao,
                             ArticleDao articleDao,
                             SearchContentService searchContentService,
                             ArticleContentService articleContentService) {
        this.commonView = commonView;
        this.documentListDao = documentListDao;
        this.authorBrowseDao = authorBrowseDao;
        this.dayInHistoryDao = dayInHistoryDao;
        this.articleDao = articleDao;
        this.searchContentService = searchContentService;
        this.articleContentService = articleContentService;
    }

    /**
     * Builds one page of results for the type named by resulttype, transforms it and stores the
     * HTML and total count in the response. Any exception, including bad parameters, is caught and
     * logged, and the response is returned without content.
     */
    @Override
    public SearchResponseDto getResultContent(String url) throws Exception {
        SearchResponseDto searchResponseDto = new SearchResponseDto();

        try {

            final UriHelper uri = new UriHelper(url);

            final String napp = uri.getParam("napp");
            final String spage = uri.getParam("page");
            final String smode = uri.getParam("mode");
            final String displayModeParam = uri.getParam("displayMode");
            // When is_advanced is absent or is any text other than "true" in any letter case, this
            // gives false, and parseBoolean never throws.
            final boolean isAdvanced = uri.getParam("is_advanced") != null && Boolean.parseBoolean(uri.getParam("is_advanced"));

            final String rtype;
            if (uri.getParam("resulttype") == null) {
                rtype = "DEFAULT";
            } else {
                rtype = uri.getParam("resulttype");
            }
            // valueOf matches names case-sensitively and throws IllegalArgumentException for an
            // unknown name such as "fulltextarticles". The outer catch logs it.
            final SEARCHTYPE searchType = SEARCHTYPE.valueOf(rtype);

            final Map<String, String> params = new HashMap<>();
            // A missing page gives 1, and a non-numeric one throws NumberFormatException, which
            // the outer catch handles. For example, page=3 sends currentPage "3" to the
            // stylesheet.
            final int page = (spage == null) ? 1 : Integer.parseInt(spage);
            final String mode = (smode == null) ? "2" : smode;

            // These are stylesheet parameters. displayMode defaults to "1" and mode to "2", while
            // resulttype and is_advanced are passed raw and may be null.
            params.put("currentPage", String.valueOf(page));
            params.put("napp", napp);
            params.put("mode", mode);
            params.put("displayMode", displayModeParam == null ? "1" : displayModeParam);
            params.put("resulttype", uri.getParam("resulttype"));
            params.put("protocolName", "resultant");
            params.put("is_advanced", uri.getParam("is_advanced"));

            StringBuilder data = new StringBuilder();
            data.append("<results>");

            // The search term becomes the title only when it is non-empty; getSearchTerm must not
            // return null here.
            data.append(!searchStatusDto.getSearchTerm().isEmpty() ? "<resultstitle><![CDATA[" + searchStatusDto.getSearchTerm() + "]]></resultstitle>" : "");
            data.append("<content>");

            // INDEXEDRESULTS and DEFAULT reach the default branch, which leaves content empty and
            // sets no totalCount.
            switch (searchType) {
                case FULLTEXTARTICLES:
                    // The stored count decides whether the engine is queried at all. A count of
                    // zero skips the call, emits one empty <result> placeholder and leaves
                    // totalCount unset.
                    if (searchStatusDto.getLastArticlesFullTextCount() > 0) {
                        params.put("totalCount", String.valueOf(searchStatusDto.getLastArticlesFullTextCount()));
                        searchResponseDto.setTotalCount(searchStatusDto.getLastArticlesFullTextCount());

                        // The request combines the stored term and categories with the requested
                        // page and the fixed 100, and napp is passed alongside it.
                        List<ResultSnippetListDto> resultSnippetListDtoList = searchContentService.getResultSnippetListDtoByPage(
                                new SearchEngineRequestDto(searchStatusDto.getSearchTerm(),
                                        ResourceTypeDto.ARTICLE, page, 100,
                                        isAdvanced, searchStatusDto.getCategoryIds()), napp);

                        for (ResultSnippetListDto entity : resultSnippetListDtoList) {
                            // The readlater and has_note attributes each call
                            // articleContentService, which adds two lookups for every article on
                            // the page.
                            data.append("<result id=\"").append(entity.getId()).append("\" type=\"").append(entity.getType()).append("\" readlater=\"").append(articleContentService.isArticleInReadLater(entity.getId())).append("\" has_note=\"").append(articleContentService.isArticleHasNote(entity.getId())).append("\">");
                            if (entity.getTitle() != null) {
                                data.append("<title><![CDATA[").append(entity.getTitle().trim()).append("]]></title>");
                            } else {
                                data.append("<title></title>");
                            }
                            // Author markup comes ready-made with the snippet and only goes
                            // through revertEntityJava; media results instead rebuild authors from
                            // authorBrowseDao.
                            data.append(RevertEntity.revertEntityJava(entity.getAuthors()));
                            // The snippet must be non-null. It is trimmed and keeps its markup
                            // inside CDATA.
                            data.append("<snippet><![CDATA[").append(entity.getSnippet().trim()).append("]]></snippet>");
                            data.append("</result>");
                        }
                    } else {
                        data.append("<result></result>");
                    }
                    break;

                case FULLTEXTMEDIAS:
                    if (searchStatusDto.getLastMediasFullTextCount() > 0) {
                        params.put("totalCount", String.valueOf(searchStatusDto.getLastMediasFullTextCount()));
                        searchResponseDto.setTotalCount(searchStatusDto.getLastMediasFullTextCount());

                        List<ResultSnippetListDto> resultSnippetListDtoList = searchContentService.getResultSnippetListDtoByPage(
                                new SearchEngineRequestDto(searchStatusDto.getSearchTerm(),
                                        ResourceTypeDto.MEDIA, page, 100,
                                        isAdvanced, searchStatusDto.getCategoryIds()), napp);

                        // Media rows are built by populateFullMediaResultsContent, which looks up
                        // authors separately for each media id.
                        populateFullMediaResultsContent(data, resultSnippetListDtoList);
                    } else {
                        data.append("<result></result>");
                    }

                    break;

                case FULLTEXTEVENTS:
                    if (searchStatusDto.getLastEventsFullTextCount() > 0) {
                        params.put("totalCount", String.valueOf(searchStatusDto.getLastEventsFullTextCount()));
                        searchResponseDto.setTotalCount(searchStatusDto.getLastEventsFullTextCount());

                        List<ResultSnippetListDto> resultSnippetListDtoList = searchContentService.getResultSnippetListDtoByPage(
                                new SearchEngineRequestDto(searchStatusDto.getSearchTerm(),
                                        ResourceTypeDto.EVENT, page, 100,
                                        isAdvanced, searchStatusDto.getCategoryIds()), napp);

                        for (ResultSnippetListDto entity : resultSnippetListDtoList) {
                            // Event results carry docId in place of the readlater and has_note
                            // attributes used for articles.
                            data.append("<result id=\"").append(entity.getId()).append("\" type=\"").append(entity.getType()).append("\" docId=\"").append(entity.getDocId()).append("\">");

                            if (entity.getTitle() != null) {
                                data.append("<title><![CDATA[").append(entity.getTitle().trim()).append("]]></title>");
                            } else {
                                data.append("<title></title>");
                            }

                            if (entity.getTitleDate() != null) {
                                // The non-greedy pattern removes each tag on its own, so
                                // "<b>14</b> July" becomes "14 July"; a greedy pattern would also
                                // remove the text between tags.
                                data.append("<title_date>").append(entity.getTitleDate().replaceAll("<.*?>", "").trim()).append("</title_date>");
                            } else {
                                data.append("<title_date></title_date>");
                            }

                            data.append(RevertEntity.revertEntityJava(entity.getAuthors()));
                            data.append("<snippet><![CDATA[").append(entity.getSnippet().trim()).append("]]></snippet>");
                            data.append("</result>");
                        }
                    } else {
                        data.append("<result></result>");
                    }
                    break;

                // The indexed branches query by napp alone, without the search term or the stored
                // counts, and they take the total from SearchResults.
                case INDEXEDRESULTS_ARTICLES: {
                    SearchResults searchResults = searchContentService.getDocsByIndex(
                            new SearchEngineRequestDto(napp, ResourceTypeDto.ARTICLE, page, 100));
                    for (ScoreDoc doc : searchResults.getResults()) {
                        try {
                            // Each hit's Lucene document number is resolved to a snippet. An
                            // IOException for one hit is printed and that hit is skipped so the
                            // rest of the page still renders, but any other exception ends the
                            // whole page in the outer catch.
                            ResultSnippetListDto resultSnippetListDto = searchContentService.getResultSnippet(ResourceTypeDto.ARTICLE, doc.doc, napp);

                            data.append("<result id=\"").append(resultSnippetListDto.getId()).append("\" type=\"").append(resultSnippetListDto.getType()).append("\" readlater=\"").append(articleContentService.isArticleInReadLater(resultSnippetListDto.getId())).append("\" has_note=\"").append(articleContentService.isArticleHasNote(resultSnippetListDto.getId())).append("\">");
                            if (resultSnippetListDto.getTitle() != null) {
                                data.append("<title><![CDATA[").append(resultSnippetListDto.getTitle().trim()).append("]]></title>");
                            } else {
                                data.append("<title></title>");
                            }
                            data.append(RevertEntity.revertEntityJava(resultSnippetListDto.getAuthors()));
                            data.append("<snippet><![CDATA[").append(resultSnippetListDto.getSnippet().trim()).append("]]></snippet>");
                            data.append("</result>");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // The engine's total is reported even when some hits on this page were
                    // skipped.
                    searchResponseDto.setTotalCount(searchResults.getNbResults());
                    params.put("totalCount", String.valueOf(searchResults.getNbResults()));
                }
                break;

                case INDEXEDRESULTS_MEDIAS: {

                    SearchResults mediaSearchResults = searchContentService.getDocsByIndex(
                            new SearchEngineRequestDto(napp, ResourceTypeDto.MEDIA, page, 100));

                    for (ScoreDoc doc : mediaSearchResults.getResults()) {
                        try {

                            ResultSnippetListDto resultSnippetListDto = searchContentService.getResultSnippet(ResourceTypeDto.MEDIA, doc.doc, napp);
                            // The media id also serves as the nref for the author lookup below.
                            String nref = resultSnippetListDto.getId();

                            data.append("<result id=\"").append(nref).append("\" type=\"").append(resultSnippetListDto.getType()).append("\" mediaType=\"").append(resultSnippetListDto.getMediaType()).append("\">");
                            if (resultSnippetListDto.getTitle() != null) {
                                data.append("<title><![CDATA[").append(resultSnippetListDto.getTitle().trim()).append("]]></title>");
                            } else {
                                data.append("<title></title>");
                            }

                            // getArticleAuthors returns an <authors> element, which is empty when
                            // the DAO finds none, so the length test lets that element through.
                            String articleAuthors = getArticleAuthors(nref);
                            data.append(articleAuthors.length() > 1 ? articleAuthors : "");

                            // Indexed media snippets are stripped of tags before going into CDATA,
                            // whereas article snippets keep theirs.
                            data.append("<snippet><![CDATA[").append(resultSnippetListDto.getSnippet().replaceAll("<.*?>", "").trim()).append("]]></snippet>");
                            data.append("</result>");

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    params.put("totalCount", String.valueOf(mediaSearchResults.getNbResults()));
                    searchResponseDto.setTotalCount(mediaSearchResults.getNbResults());
                }
                break;

                default:
                    break;
            }

            data.append("</content></results>");

            // getValidData runs over the whole document before the transform. The two-argument
            // transform uses the stylesheet CommonView already holds.
            TransformResult result = commonView.transform(getValidData(data.toString()), params);
            searchResponseDto.setContent(result.getResult());
        } catch (Exception e) {
            logger.error("Error Transformation thumbnails : ", e);
        }

        return searchResponseDto;
    }

    /**
     * Appends one <result> per media snippet to the caller's builder and returns nothing. Titles
     * are stripped of tags and written as plain element text rather than CDATA.
     */
    private void populateFullMediaResultsContent(StringBuilder resultsContent, List<ResultSnippetListDto> snippetList) {
        for (ResultSnippetListDto entity : snippetList) {
            String nref = entity.getId();

            resultsContent.append("<result id=\"").append(nref).append("\" type=\"").append(entity.getType()).append("\" mediaType=\"").append(entity.getMediaType()).append("\">");
            if (entity.getTitle() != null) {
                resultsContent.append("<title>").append(entity.getTitle().replaceAll("<.*?>", "").trim()).append("</title>");
            } else {
                resultsContent.append("<title></title>");
            }

            // This is one authorBrowseDao query per media item.
            final String articleAuthors = getArticleAuthors(nref);
            resultsContent.append(articleAuthors.length() > 1 ? articleAuthors : "");

            resultsContent.append("<snippet><![CDATA[").append(entity.getSnippet().replaceAll("<.*?>", "").trim()).append("]]></snippet>");
            resultsContent.append("</result>");
        }
    }

    private String getValidData(String data) {

        // Replaces the non-standard entity &Ostrok; by &Oslash;

        return data.replaceAll("&Ostrok;", "&Oslash;");
    }

    /**
     * Builds "<authors>First&nbsp;Last, …</authors>" for one document. For example, authors ("Ana
     * ", " Roy") and ("", "Lee") give "<authors>Ana &nbsp;Roy, Lee</authors>". A null or empty
     * list gives "<authors></authors>".
     */
    private String getArticleAuthors(String nref) {

        List<ArticleAuthorDto> articleAuthors = authorBrowseDao.getArticleAuthors(nref);

        StringBuilder authorsXml = new StringBuilder();
        if (articleAuthors != null && !articleAuthors.isEmpty()) {
            authorsXml.append("<authors>");
            // i counts the authors already written, so the separator goes before every author
            // except the first.
            int i = 0;
            for (ArticleAuthorDto articleAuthor : articleAuthors) {
                if (i != 0) {
                    authorsXml.append(", ");
                }

                // A first name is kept untrimmed and followed by &nbsp;, while a last name is
                // trimmed. A null first or last name throws.
                authorsXml.append(!articleAuthor.getFirstName().trim().equals("") ? articleAuthor.getFirstName() + "&nbsp;" : "")
                        .append(!articleAuthor.getLastName().trim().equals("") ? articleAuthor.getLastName().trim() : "");
                i++;
            }
            authorsXml.append("</authors>");
        } else {
            authorsXml.append("<authors></authors>");
        }
        return authorsXml.toString();
    }

    /**
     * Lists the articles of one author under a header made from the first row of getAuthorInfo. An
     * empty info list makes get(0) throw, and like any other failure this is logged and null is
     * returned.
     */
    @Override
    public String getArticleListAuthors(String authorId, HashMap<String, String> params) throws Exception {
        try {
            StringBuilder data = new StringBuilder();
            data.append("<results>");

            Map<String, Object> authorInfo = authorBrowseDao.getAuthorInfo(authorId).get(0);
            String firstName = (String) authorInfo.get("first_name");
            String lastName = (String) authorInfo.get("last_name");
            String title = (String) authorInfo.get("title");

            firstName = firstName == null ? "" : firstName;
            lastName = lastName == null ? "" : lastName;
            title = title == null ? "" : title;

            data.append("<header>");
            // For example, "Marie" and "Curie" give "Marie Curie", while a blank first name gives
            // just the last name with no leading space.
            data.append("<resultstitle>").append(firstName).append(StringUtils.isNotBlank(firstName) ? " " : "").append(lastName).append("</resultstitle>");

            // Uppercase tags are mapped first. "IT>" covers both the opening and closing forms, so
            // "<IT>x</IT> &amp; <PC>y</PC>" ends as "<i>x</i> & <span class='pc'>y</span>".
            title = title.replace("IT>", "i>");
            title = title.replace("<PC>", "<span class='pc'>");
            title = title.replace("</PC>", "</span>");

            title = title.replace("<RM>", "<span class='rm'>");
            title = title.replace("</RM>", "</span>");

            // The same mappings repeat for lowercase tags, which the earlier case-sensitive
            // replacements left untouched.
            title = title.replace("it>", "i>");
            title = title.replace("<pc>", "<span class='pc'>");
            title = title.replace("</pc>", "</span>");

            title = title.replace("<rm>", "<span class='rm'>");
            title = title.replace("</rm>", "</span>");

            // Any tag from repl still in the title is deleted outright.
            for (String r : repl) {
                title = title.replace(r, "");
            }
            // &amp; is decoded after the tags are mapped, and &nbsp; becomes a plain space,
            // because the text goes into CDATA.
            title = title.replace("&amp;", "&").replace("&nbsp;", " ");

            data.append("<desc><![CDATA[").append(title.trim()).append("]]></desc>");
            data.append("</header>");
            data.append("<content>");

            List<Map<String, Object>> authorDocs = authorBrowseDao.getArticlesSnippetByAuthor(authorId);
            if (!(authorDocs == null || authorDocs.isEmpty())) {
                for (Map<String, Object> snippet : authorDocs) {
                    data.append("<result id=\"").append(snippet.get("id"))
                            .append("\" readlater=\"").append(articleContentService.isArticleInReadLater((String) snippet.get("id")))
                            .append("\" type=\"");

                    // The type attribute is filled only when DocTypes.isMedia accepts the row's
                    // type, so non-media rows get type="".
                    data.append(DocTypes.isMedia(((String) snippet.get("type"))) ? snippet.get("type") : "")
                            .append("\">");

                    if (snippet.get("display_title") != null) {
                        data.append("<title><![CDATA[").append(snippet.get("display_title").toString().trim()).append("]]></title>");
                    } else {
                        data.append("<title></title>");
                    }
                    // The snippet column must be non-null, because toString on null throws and the
                    // whole list then comes back as null.
                    data.append("<snippet><![CDATA[").append(snippet.get("snippet").toString().trim()).append("]]></snippet>");
                    data.append("</result>");
                }
            } else {
                data.append("<result></result>");
            }
            data.append("</content></results>");

            // The shared CommonView keeps its own XSL path; this transform alone uses the author list's.
            TransformResult result = commonView.transform(data.toString(), params, "AuthorSnippets.xsl");

            return result.getResult();
        } catch (Exception e) {
            logger.error("Error Transformation thumbnails : ", e);
            return null;
        }
    }

    /**
     * Wraps an article's subtitle XML in <chapter> and drops one space after each "<![CDATA[ ".
     * For example, "<![CDATA[ Intro]]>" gives "<chapter><![CDATA[Intro]]></chapter> " with a
     * trailing space.
     */
    public String getArticleStitXml(String nref) {
        String stit_xml = documentListDao.getArticleStitXml(nref);
        // The literal text "null" counts as absent, just like null and the empty string.
        if (stit_xml != null && !stit_xml.equals("") && !stit_xml.equals("null")) {
            stit_xml = "<chapter>" + stit_xml.replaceAll("\\<!\\[CDATA\\[ ", "\\<!\\[CDATA\\[").trim() + "</chapter> ";
        } else {
            stit_xml = "";
        }
        return stit_xml;
    }

    /**
     * Lists the articles linked to the first day-in-history event of a date and transforms them
     * with dayInHistorySnippets.xsl. Failures are logged and null is returned.
     */
    @Override
    public String getArticleListByDayMonth(int day, int month, int year, HashMap<String, String> params) throws Exception {
        try {
            StringBuilder data = new StringBuilder();
            data.append("<results>");

            data.append("<header>");
            List<Map<String, Object>> dihDocs = dayInHistoryDao.getEventsForDate(day, month, year);

            // For example, day 14, month 7 and year 1789 give "14 ", then the name Utils returns
            // for month 7 after revertEntityJava, then " 1789".
            data.append("<resultstitle>").append(day).append(" ").append(RevertEntity.revertEntityJava(Utils.getMonthName(month))).append(" ").append(year).append("</resultstitle>");

            if (dihDocs != null && !dihDocs.isEmpty()) {
                // Only the first event row is used, and its nref1 to nref3 columns name up to
                // three articles.
                Map<String, Object> dihDoc = dihDocs.get(0);
                data.append("<desc><![CDATA[").append(RevertEntity.revertEntityJava((String) dihDoc.get("event")).trim()).append("]]></desc>");
                data.append("</header>");
                data.append("<content>");

                List<String> listOfNref = new ArrayList<>();

                Object nref1 = dihDoc.get("nref1");
                if (nref1 != null && !nref1.toString().isEmpty()) {
                    // Each nref is wrapped in single quotes before the list goes to
                    // getArticleInfoByNrefs. Null or empty columns are skipped, so the list holds
                    // between zero and three entries.
                    listOfNref.add("'" + nref1 + "'");
                }

                Object nref2 = dihDoc.get("nref2");
                if (nref2 != null && !nref2.toString().isEmpty()) {
                    listOfNref.add("'" + nref2 + "'");
                }

                Object nref3 = dihDoc.get("nref3");
                if (nref3 != null && !nref3.toString().isEmpty()) {
                    listOfNref.add("'" + nref3 + "'");
                }

                List<Map<String, Object>> articleDocs = articleDao.getArticleInfoByNrefs(listOfNref);
                if (articleDocs != null && articleDocs.size() > 0) {
                    for (Map<String, Object> snippet : articleDocs) {
                        String nref = (String) snippet.get("nref");
                        // Two more DAO lookups run for each article: its authors and its chapter
                        // subtitle XML.
                        String author_xml = getArticleAuthors(nref);
                        String stit_xml = getArticleStitXml(nref);
                        data.append("<result id=\"").append(nref).append("\" readlater=\"").append(articleContentService.isArticleInReadLater(nref)).append("\" type=\"");

                        if (snippet.get("type") != null) {
                            // The type is trimmed only for the isMedia check, and the untrimmed
                            // value is what gets written.
                            data.append(DocTypes.isMedia(snippet.get("type").toString().trim()) ? snippet.get("type") : "").append("\">");
                        } else {
                            data.append("\">");
                        }
                        // The title and snippet columns must be non-null, otherwise toString
                        // throws and the method returns null.
                        data.append("<title><![CDATA[").append(snippet.get("title").toString().trim()).append("]]></title>");
                        data.append(author_xml);
                        data.append(stit_xml);
                        data.append("<snippet><![CDATA[").append(snippet.get("snippet").toString().trim()).append("]]></snippet>");
                        data.append("</result>");
                    }
                } else {
                    data.append("<result></result>");
                }
                data.append("</content>");
            } else {
                // When the date has no event, the header closes with the title alone and the
                // content holds one empty result.
                data.append("</header>");
                data.append("<content>");
                data.append("<result></result>");
                data.append("</content>");
            }
            data.append("</results>");

            // As in getArticleListAuthors, the shared CommonView keeps its own XSL path.
            TransformResult result = commonView.transform(data.toString(), params, "dayInHistorySnippets.xsl");

            return result.getResult();
        } catch (Exception e) {
            logger.error("Error Transformation thumbnails : ", e);
            return null;
        }
    }

    @Override
    public SearchStatusDto getSearchStatusDto() {
        return this.searchStatusDto;
    }

    @Override
    public void setSearchStatusDto(SearchStatusDto searchStatusDto) {
        this.searchStatusDto = searchStatusDto;
    }

    /**
     * Type de recherche effectué
     */
    private enum SEARCHTYPE {
        /**
         * resulttype selects a constant by its exact name. FULLTEXT constants page through stored
         * counts, INDEXEDRESULTS_ constants query by napp, and INDEXEDRESULTS and DEFAULT produce
         * empty content.
         */
        FULLTEXTMEDIAS,
        FULLTEXTARTICLES,
        FULLTEXTEVENTS,
        INDEXEDRESULTS,
        DEFAULT,
        INDEXEDRESULTS_ARTICLES,
        INDEXEDRESULTS_MEDIAS
    }
}
