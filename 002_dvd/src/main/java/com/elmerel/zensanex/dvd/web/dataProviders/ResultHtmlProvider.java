/*
 * Builds XML result lists, either from search state stored on the instance or from DAO queries,
 * and turns them into markup through ResultView; the browsing-history page is written directly as
 * HTML. Before a full-text getResultContent, callers store the search term and the snippet vectors
 * through the setters. The resulttype parameter then picks which stored vector, or the index query
 * by napp, becomes the result elements. The author and day-in-history lists query their DAOs
 * directly and name their own stylesheet. getArticleAuthors and getArticleStitXml add per-article
 * author and chapter fragments, each from its own DAO query. Failures in the three list builders
 * are logged and returned as null.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dao.DayInHistoryDAO;
import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resultsnippet.ExResultSnippetListEntity;
import com.elmerel.zensanex.dvd.app3.ui.history.BookMark;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.dvd.web.dataProviders.utils.HtmlUtils;
import com.elmerel.zensanex.dvd.web.dataProviders.view.ResultView;
import com.elmerel.zensanex.util.RevertEntity;
import com.elmerel.zensanex.util.Utils;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class ResultHtmlProvider implements ResultContentProvider {
    private static Logger logger = Logger.getLogger(ResultHtmlProvider.class);

    /**
     * Parsed from the resulttype parameter with valueOf, so the match is exact and case-sensitive;
     * INDEXEDRESULTS and DEFAULT both reach the index-query branch.
     */
    private enum SEARCHTYPE {FULLTEXTMEDIAS, FULLTEXTARTICLES, INDEXEDRESULTS, DEFAULT};
    /**
     * Read only by the FULLTEXTMEDIAS branch; null or empty gives one empty result element.
     */
    private Vector<ExResultSnippetListEntity> resultFullTextMedias;
    private Vector<ExResultSnippetListEntity> resultFullTextArticles;
    /**
     * Set by setSearchTerm and measured by both full-text branches, so it has to be set before
     * either runs.
     */
    private String searchTerm;
    /**
     * Performs the XSL transform; getResultContent uses the form without a stylesheet name, and
     * the two list methods pass one.
     */
    @Inject
    private ResultView resultView;
    @Inject
    private DocumentListDAO documentListDAO;
    @Inject
    private AuthorBrowseDAO authorBrowseDAO;
    @Inject
    private DayInHistoryDAO dayInHistoryDAO;
    @Inject
    private HistoryManager historyManager;

    /**
     * Reads napp, page, mode, resulttype and resultmodetype from the path, builds results, an
     * optional resultstitle and content, and transforms that with params. Example: a path with
     * only napp=7 gives page 1, mode "2", resultmodetype "0", the DEFAULT branch and every indexed
     * row.
     */
    public String getResultContent(String path) throws Exception {
        try {
            String rtype;
            UriHelper uri = new UriHelper(path);

            String napp = uri.getParam("napp");
            String spage = uri.getParam("page");
            String smode = uri.getParam("mode");
            String sresultmodetype = uri.getParam("resultmodetype");
            StringBuilder data = new StringBuilder();
            data.append("<results>");

            // A missing resulttype selects DEFAULT, but the params map below still receives the
            // raw, possibly null, value.
            if ((uri.getParam("resulttype")) == null) {
                rtype = "DEFAULT";
            } else {
                rtype = uri.getParam("resulttype");
            }
            // An unknown name makes valueOf throw IllegalArgumentException, which the catch turns
            // into a null return.
            SEARCHTYPE searchType = SEARCHTYPE.valueOf(rtype);

            Map<String, String> params = new HashMap<String, String>();
            // A non-numeric page throws NumberFormatException and also ends in null; currentPage
            // reaches the stylesheet as a string.
            int page = spage == null ? 1 : Integer.parseInt(spage);
            String mode = smode == null ? "2" : smode;
            String resultmodetype = sresultmodetype == null ? "0" : sresultmodetype;
            params.put("currentPage", String.valueOf(page));
            params.put("napp", napp);
            params.put("mode", mode);
            params.put("resulttype", uri.getParam("resulttype"));
            params.put("resultmodetype", resultmodetype);
            params.put("protocolName", "resultant");
            switch (searchType) {
                case FULLTEXTMEDIAS:
                    // searchTerm must be set and non-null. It is emitted only when longer than one
                    // character. A '<' in it is written as &lt;; a lone '&' is escaped by the view's
                    // transform.
                    data.append(searchTerm.length() > 1 ? "<resultstitle>" + searchTerm.replace("<", "&lt;") + "</resultstitle>" : "");
                    data.append("<content>");
                    // A null or empty vector still writes one empty result, so content never
                    // closes empty.
                    if (resultFullTextMedias != null && resultFullTextMedias.size() > 0) {
                        for (ExResultSnippetListEntity snippet : resultFullTextMedias) {
                            String nref = snippet.getId();
                            data.append("<result id=\"").append(nref).append("\" type=\"").append(snippet.getType()).append("\">");
                            if (snippet.getTitle() != null){
                                // The non-greedy pattern removes each tag on its own: "<i>Rome</i>
                                // antique " becomes "Rome antique". Because '.' does not match
                                // line breaks, a tag split across lines is kept.
                                data.append("<title>").append(snippet.getTitle().replaceAll("<.*?>", "").trim()).append("</title>");
                            }else{
                                 data.append("<title>").append("</title>");
                            }
                            // Authors and chapter are looked up in the DAOs by the snippet's id,
                            // not taken from the entity.
                            data.append(getArticleAuthors(nref).length() > 1 ? getArticleAuthors(nref) : "");
                            data.append(getArticleStitXml(nref));
                            // getSnippet() must be non-null; after tag stripping the text sits in
                            // CDATA, so a stray '&' or '<' does not break the XML.
                            data.append("<snippet><![CDATA[").append(snippet.getSnippet().replaceAll("<.*?>", "").trim()).append("]]></snippet>");
                            data.append("</result>");
                        }
                    } else {
                        data.append("<result>").append("</result>");
                    }

                    break;
                case FULLTEXTARTICLES:
                    // Unlike the medias branch, the term goes into CDATA, so '<' is left unescaped
                    // here.
                    data.append(searchTerm.length() > 1 ? ("<resultstitle><![CDATA[" + searchTerm + "]]></resultstitle>") : "");
                    data.append("<content>");
                    if (null != resultFullTextArticles && resultFullTextArticles.size() > 0) {
                        for (ExResultSnippetListEntity snippet : resultFullTextArticles) {
                            String nref = snippet.getId();
                            // getAuthors() is taken as ready-made markup and appended as it is,
                            // with no DAO call.
                            String author_xml = snippet.getAuthors();
                            data.append("<result id=\"").append(nref).append("\" type=\"").append(snippet.getType()).append("\">");
                            if (snippet.getTitle() != null){
                                data.append("<title>").append(snippet.getTitle().replaceAll("<.*?>", "").trim()).append("</title>");
                            }else{
                                 data.append("<title>").append("</title>");
                            }
                            data.append(author_xml);
                            data.append("<snippet><![CDATA[").append(snippet.getSnippet().replaceAll("<.*?>", "").trim()).append("]]></snippet>");
                            data.append("</result>");
                        }
                    } else {
                        data.append("<result>").append("</result>");
                    }
                    break;
                default:
                    // A non-numeric resultmodetype throws here and ends in null; the default "0"
                    // reaches the inner default case, which keeps every row.
                    int switchToMode = Integer.parseInt(resultmodetype);
                    // toString() is called on each row's type, display_title, authors, stit_xml
                    // and snippet entries, so those must be non-null.
                    List<Map<String, Object>> articleSnippets = documentListDAO.getArticleSnippetsByIndex(napp);
                    // The heading is the browser panel's current title, written only when its
                    // trimmed length is more than one character.
                    data.append(ResultBrowserPanel.getInstance().getTitle().trim().length() > 1 ? ("<resultstitle>" + ResultBrowserPanel.getInstance().getTitle().trim() + "</resultstitle>") : "");
                    data.append("<content>");
                    if (null != articleSnippets && articleSnippets.size() > 0) {
                        for (Map<String, Object> snippet : articleSnippets) {
                            // mode 1: articles only, mode 2: medias only, otherwise everything
                            switch (switchToMode) {
                                case 1:
                                    if (!DocTypes.isMedia(snippet.get("type").toString().trim())) {
                                        data.append("<result id=\"").append(snippet.get("id")).append("\" type=\"");
                                        // The type attribute is filled only for media or dossier
                                        // types; media rows are already excluded in this case, so
                                        // only dossiers keep it.
                                        data.append(!DocTypes.isMedia(snippet.get("type").toString().trim()) && !DocTypes.isDossier(snippet.get("type").toString().trim()) ? "" : snippet.get("type")).append("\">");
                                        data.append("<title>").append(snippet.get("display_title").toString().replaceAll("<.*?>", "").trim()).append("</title>");
                                        data.append(snippet.get("authors").toString().trim());
                                        // With the CDATA markers removed, the chapter text is read
                                        // as markup; the media case below keeps the markers.
                                        data.append(snippet.get("stit_xml").toString().trim().replaceAll("\\<!\\[CDATA\\[", "").replaceAll("\\]\\]\\>", ""));
                                        data.append("<snippet><![CDATA[").append(snippet.get("snippet").toString().replaceAll("<.*?>", "").trim()).append("]]></snippet>");
                                        data.append("</result>");
                                    }
                                    // continue moves to the next row, so case 1 never runs into
                                    // case 2.
                                    continue;
                                case 2:
                                    if (DocTypes.isMedia(snippet.get("type").toString().trim())) {
                                        data.append("<result id=\"").append(snippet.get("id")).append("\" type=\"");
                                        // Every row reaching this line is media, so the type
                                        // attribute is always written.
                                        data.append(!DocTypes.isMedia(snippet.get("type").toString().trim()) && !DocTypes.isDossier(snippet.get("type").toString().trim()) ? "" : snippet.get("type")).append("\">");
                                        data.append("<title>").append(snippet.get("display_title").toString().replaceAll("<.*?>", "").trim()).append("</title>");
                                        data.append(snippet.get("authors").toString().trim());
                                        data.append(snippet.get("stit_xml").toString().trim());
                                        data.append("<snippet><![CDATA[").append(snippet.get("snippet").toString().replaceAll("<.*?>", "").trim()).append("]]></snippet>");
                                        data.append("</result>");
                                    }
                                    continue;

                                default:
                                    // Every row is written here; only media and dossier rows carry
                                    // their type.
                                    data.append("<result id=\"").append(snippet.get("id")).append("\" type=\"");
                                    data.append(!DocTypes.isMedia(snippet.get("type").toString().trim()) && !DocTypes.isDossier(snippet.get("type").toString().trim()) ? "" : snippet.get("type")).append("\">");
                                    data.append("<title>").append(snippet.get("display_title").toString().replaceAll("<.*?>", "").trim()).append("</title>");
                                    data.append(snippet.get("authors").toString().trim());
                                    data.append(snippet.get("stit_xml").toString().trim().replaceAll("\\<!\\[CDATA\\[", "").replaceAll("\\]\\]\\>", ""));
                                    data.append("<snippet><![CDATA[").append(snippet.get("snippet").toString().replaceAll("<.*?>", "").trim()).append("]]></snippet>");
                                    data.append("</result>");
                            }
                        }
                    } else {
                        data.append("<result>").append("</result>");
                    }
                    break;

            }

            // Closes the content element that each branch opened, and the root.
            data.append("</content></results>");
            TransformResult result;
            // getValidData runs over the whole document before the transform.
            result = resultView.transform(getValidData(data.toString()), params);
            return result.getResult();

        } catch (Exception e) {
            // Any failure, including a bad parameter or a DAO error, is logged here and the method
            // returns null instead of throwing.
            logger.error("Error Transformation thumbnails : ", e);
        }
        return null;
    }


    // Replaces the non-standard &Ostrok; entity with &Oslash;
    private String getValidData(String data) {
        return data.replaceAll("&Ostrok;", "&Oslash;");
    }

    /**
     * Writes a full HTML page directly, without ResultView. Each bookmark URL gets '#' turned into
     * '~' and loadhistory=yes appended after '&' or '?': "/article/12?x=1#p3" becomes
     * "/history/article/12?x=1~p3&loadhistory=yes".
     */
    public String getHistoryContent() throws Exception {
        List<BookMark> historyList = historyManager.getHistoryList();
        StringBuilder historyXML = new StringBuilder();
        historyXML.append("<html><head><META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
        historyXML.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"/docroot/css/UEComplementBrowser.css\">");
        historyXML.append("<script type=\"text/javascript\" src=\"/docroot/js/complement/UEComplementBrowser.js\"></script>");
        historyXML.append("</head><body class=\"history\" onload=\"initImages()\" style=\"padding:5px;\">");
        // The clear button links to the same history path with loadhistory=clear.
        historyXML.append("<div id=\"btn_clear_history\"><a class=\"clearHistoryBTN\" href=\"/history/blankControlPanel/?loadhistory=clear\"></a></div>");
        historyXML.append("<div id=\"content\"><div style=\"display: table;	width: 100% !important;\"><div class=\"thematic-ul\"><ul class=\"thematic-article\">");
        // A null list still yields the page, with an empty list.
        if (historyList != null) {
            for (BookMark bookmark : historyList) {
                // getUrl() must be non-null; the '?' test runs on the original URL, and the '#'
                // replacement does not affect it.
                historyXML.append("<li><a href=\"/history").append(bookmark.getUrl().replaceAll("#", "~")).append(bookmark.getUrl().contains("?") ? "&loadhistory=yes" : "?loadhistory=yes").append("\" type=\"\">");
                historyXML.append(HtmlUtils.fixNotClosedSupTag(bookmark.getDesc()));
                historyXML.append("</a></li>");
            }

        }
        historyXML.append("</ul></div></div></div></body></html>");
        return historyXML.toString();
    }

    /**
     * Joins the article's authors with ", " inside authors; with no rows the result is an empty
     * authors element, never an empty string. Example: rows (" Jean", "Dupont") and ("", "Martin")
     * give "<authors> Jean&nbsp;Dupont, Martin</authors>".
     */
    private String getArticleAuthors(String nref) {
        StringBuilder authorsXml = new StringBuilder();
        List<Map<String, Object>> articleAuthors = authorBrowseDAO.getArticleAuthors(nref);
        if (articleAuthors != null && !articleAuthors.isEmpty()) {
            authorsXml.append("<authors>");
            int count = 0;
            for (Map<String, Object> articleAuthor : articleAuthors) {
                // count marks only the first author, so the separator comes before each later one.
                if (count != 0) {
                    authorsXml.append(", ");
                }
                // A non-blank first name is added untrimmed, followed by &nbsp;. A blank name part
                // is skipped. first_name and last_name must be non-null, because toString() is
                // called on both.
                authorsXml.append(!articleAuthor.get("first_name").toString().trim().equals("") ? (articleAuthor.get("first_name").toString()) + "&nbsp;" : "").append(!articleAuthor.get("last_name").toString().trim().equals("") ? (articleAuthor.get("last_name").toString().trim()) : "");
                count++;
            }
            authorsXml.append("</authors>");
        } else {
            authorsXml.append("<authors></authors>");
        }

        return authorsXml.toString();
    }



    /**
     * Builds an author's page: the name is the heading, the tag-stripped title field is the
     * description, and each of the author's documents becomes one result, transformed with
     * AuthorSnippets.xsl.
     */
    public String getArticleListAuthors(String authorId, HashMap<String, String> params) throws Exception {
        try {

            StringBuilder data = new StringBuilder();
            data.append("<results>");
            // Only the first info row is used; an unknown author gives an empty list, get(0)
            // throws and the catch returns null.
            Map<String, Object> authorInfo = authorBrowseDAO.getAuthorInfo(authorId).get(0);
            data.append("<resultstitle>").append(authorInfo.get("first_name")).append(" ").append(authorInfo.get("last_name")).append("</resultstitle>");
            data.append("<desc>").append(authorInfo.get("title").toString().replaceAll("<.*?>", "").trim()).append("</desc>");
            data.append("<content>");

            List<Map<String, Object>> authorDocs = authorBrowseDAO.getDocumentsByAuthor(authorId);
            if (authorDocs != null && !authorDocs.isEmpty()) {
                for (Map<String, Object> snippet : authorDocs) {
                    data.append("<result id=\"").append(snippet.get("id")).append("\" type=\"");
                    // Here only media types keep their type attribute, and dossiers get an empty
                    // one, unlike in getResultContent.
                    data.append(DocTypes.isMedia(snippet.get("type").toString().trim()) ? snippet.get("type") : "").append("\">");
                    data.append("<title>").append(snippet.get("display_title").toString().replaceAll("<.*?>", "").trim()).append("</title>");
                    data.append("<snippet>").append(snippet.get("snippet").toString().replaceAll("<.*?>", "").trim()).append("</snippet>");
                    data.append("</result>");
                }
            } else {
                data.append("<result>").append("</result>");
            }
            data.append("</content></results>");
            // The view's own XSL path is shared with the other result pages, so it is left as it is.
            TransformResult result = resultView.transform(data.toString(), params, "AuthorSnippets.xsl");
            return result.getResult();

        } catch (Exception e) {
            logger.error("Error Transformation thumbnails : ", e);
        }
        return null;
    }


    /**
     * Returns "" for null, empty or the literal "null". Otherwise it wraps the text in chapter
     * with a trailing space and drops one space after each CDATA start: "<![CDATA[ Ch. 2]]>" gives
     * "<chapter><![CDATA[Ch. 2]]></chapter> ".
     */
    public String getArticleStitXml(String nref) {
        String stit_xml = documentListDAO.getArticleStitXml(nref);
        if (stit_xml == null || stit_xml.equals("") || stit_xml.equals("null")) {
            stit_xml = "";

        } else {
            stit_xml = "<chapter>" + stit_xml.replaceAll("\\<!\\[CDATA\\[ ", "\\<!\\[CDATA\\[").trim() + "</chapter> ";
        }
        return stit_xml;
    }

    /**
     * Builds the page of one day-in-history event: index picks the event among those for day and
     * month, and year with id picks its articles. The result is transformed with
     * dayInHistorySnippets.xsl.
     */
    public String getArticleListByDayMonth(int day, int month, int year, int index, int id, HashMap<String, String> params) throws Exception {
        try {

            StringBuilder data = new StringBuilder();
            data.append("<results>");
            // An index beyond the event list throws, and the page comes back null.
            Map<String, Object> desc = dayInHistoryDAO.getDayInHistory(day, month).get(index);
            // The heading's year comes from the event row, not from the year parameter.
            data.append("<resultstitle>").append(day).append(" ").append(RevertEntity.revertEntityJava(Utils.getMonthName(month))).append(" ").append(desc.get("year")).append("</resultstitle>");
            // caption is cast to String, so a value of another type throws ClassCastException and
            // ends in null.
            data.append("<desc>").append(RevertEntity.revertEntityJava((String) desc.get("caption")).replaceAll("<.*?>", "").trim()).append("</desc>");
            data.append("<content>");

            List<Map<String, Object>> articleDocs = dayInHistoryDAO.getArticlesForDate(day, month, year, id);
            if (articleDocs != null && articleDocs.size() > 0) {
                for (Map<String, Object> snippet : articleDocs) {
                    String nref = (String) snippet.get("nref");
                    // Each article costs two more DAO queries, one for authors and one for the
                    // chapter.
                    String author_xml = getArticleAuthors(nref);
                    String stit_xml = getArticleStitXml(nref);
                    // The result id comes from the row's nref entry.
                    data.append("<result id=\"").append(snippet.get("nref")).append("\" type=\"");
                    data.append(DocTypes.isMedia(snippet.get("type").toString().trim()) ? snippet.get("type") : "").append("\">");
                    data.append("<title>").append(snippet.get("display_title").toString().replaceAll("<.*?>", "").trim()).append("</title>");
                    data.append(author_xml);
                    data.append(stit_xml);
                    data.append("<snippet>").append(snippet.get("snippet").toString().replaceAll("<.*?>", "").trim()).append("</snippet>");
                    data.append("</result>");
                }
            } else {
                data.append("<result>").append("</result>");
            }
            data.append("</content></results>");
            // As for the author list, the stylesheet is given for this call only.
            TransformResult result = resultView.transform(data.toString(), params, "dayInHistorySnippets.xsl");
            return result.getResult();

        } catch (Exception e) {
            logger.error("Error Transformation thumbnails : ", e);
        }
        return null;
    }

	@Override
	public void setSearchTerm(String searchTerm) {
		// Stays on the instance and is reused by every later full-text request until it is set
		// again.
		this.searchTerm = searchTerm;
	}

	@Override
	public void setFullTextSearchMedias(
			Vector<ExResultSnippetListEntity> fullTextSearchMedias) {
		// The vector reference is kept, and its contents are read at the next FULLTEXTMEDIAS
		// request.
		this.resultFullTextMedias = fullTextSearchMedias;
		
	}

	@Override
	public void setFullTextSearchArticles(
			Vector<ExResultSnippetListEntity> fullTextSearchArticles) {
		// Kept the same way for the FULLTEXTARTICLES branch.
		this.resultFullTextArticles = fullTextSearchArticles;
		
	}

}
