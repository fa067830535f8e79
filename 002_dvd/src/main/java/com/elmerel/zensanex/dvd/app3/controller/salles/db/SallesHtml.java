/*
 * Builds the HTML for a room's result pane from its URL, with the salleId choosing between a
 * thumbnail grid rendered by ThumbnailView and an article list with snippets and authors rendered
 * by SalleView. Both renderers read the params map, rebuilt on each getSalleResultContent call,
 * and the breadcrumb field, which persists between calls and is set by some branches or by
 * setBreadcrumbInformation. The DAOs and the resource transformer are injected through setters and
 * must be set before content is requested; SalleView is created lazily on the first article list.
 */
package com.elmerel.zensanex.dvd.app3.controller.salles.db;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dao.ThumbnailBrowseDAO;
import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.controller.salles.SallesContentProvider;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.view.SalleView;
import com.elmerel.zensanex.dvd.app3.view.ThumbnailView;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Category;

public class SallesHtml implements SallesContentProvider {
    public static enum SALLETYPES {
        ALMANAC, ARTS, ATLAS, BIBLIO, CINEMA, MUSIQUE, SCIENCE, SCIENCE2, SPORT, HISTORY_CONTEMP, SALLES_CARTES, SALLEWORLDDATA
    }
    private TopicBrowseDAO _topicBrowseDAO = null;
    private ThumbnailBrowseDAO _thumbnailBrowseDAO = null;
    private AuthorBrowseDAO _authorBrowseDAO = null;
    private DocumentListDAO _documentListDAO = null;
    private SimpleResourceTransformer _resourceTransformer;
    /**
     * Kept across calls: branches that do not set it reuse the title left by an earlier request or
     * by setBreadcrumbInformation.
     */
    private String breadcrumb = "";
    private SalleView _salleView = null;
    private Map<String, String> params = new HashMap<String, String>();
    public static Category _LOG = Category.getInstance(SallesHtml.class);

    public String getSalleResultContent(String url) throws Exception {
        try {
            String type = "";
            EuURL uriHelper = new EuURL(url);
            String nodeId = uriHelper.getParameter("nodeId");
            // Only a missing pagetype becomes DEFAULT; an empty value is passed on as an empty
            // string.
            if (uriHelper.getParameter("pagetype") == null) {
                type = "DEFAULT";
            } else {
                type = uriHelper.getParameter("pagetype");
            }
            // salleId must be present; it is upper-cased for the enum lookup and lower-cased again
            // for protocolName, so musique gives MUSIQUE and musique.
            String salleId = uriHelper.getParameter("salleId").toUpperCase();
            String headerclick = uriHelper.getParameter("headerclick");
            String spage = uriHelper.getParameter("page");
            String smode = uriHelper.getParameter("mode");
            String mode = smode == null ? "1" : smode;
            String salleParentId = uriHelper.getParameter("salleParentId");
            // Missing mode and page default to 1; a non-numeric page makes parseInt throw
            // NumberFormatException, which is not caught here.
            int page = spage == null ? 1 : Integer.parseInt(spage);

            params = new HashMap<String, String>();

            params.put("nodeId", nodeId);
            params.put("salleId", salleId);
            params.put("salleParentId", salleParentId);
            params.put("mode", mode);
            params.put("protocolName", salleId.toLowerCase());
            params.put("currentPage", String.valueOf(page));
            params.put("pagetype", type);
            params.put("headerclick", headerclick);
            String result = "";
            String xml = "";
            // A salleId outside SALLETYPES makes valueOf throw IllegalArgumentException, which
            // propagates to the caller.
            switch (SALLETYPES.valueOf(salleId)) {
            case ARTS:
                xml = _thumbnailBrowseDAO.getThumbnails(nodeId);
                ThumbnailView thumbnailView = new ThumbnailView(_resourceTransformer);
                result = thumbnailView.transform(xml, params).getResult();
                // The opening title tag and its text up to the next closing div are replaced by an
                // opening breadcrumb div, so the closing tag stays; for example, a title div
                // holding Peinture becomes a breadcrumb div holding the breadcrumb. For
                // VISITEGUIDEEANIM the text comes from the DAO instead of the stored breadcrumb.
                String changeBreadCrumbTitle = result.substring(result.indexOf("<div class=\"title\">"), result.indexOf("</div>", result.indexOf("<div class=\"title\">")));
                String breadcrumbtemp = nodeId.equals("VISITEGUIDEEANIM") ? _thumbnailBrowseDAO.getTitle(nodeId) : breadcrumb;
                result = result.replace(changeBreadCrumbTitle, "<div class=\"breadcrumb\">" + breadcrumbtemp);
                break;
            case ATLAS:
                // ATLAS, HISTORY_CONTEMP, ALMANAC and SALLES_CARTES leave the result as an empty
                // string.
                break;
            case CINEMA:
                // Cinema renders thumbnails for the CINEMATEQTECH node and for children of
                // CINEMATEQIMAGES, and article lists otherwise.
                if(nodeId.equals("CINEMATEQTECH")|| "CINEMATEQIMAGES".equals(salleParentId)) result = getThumbnailDetails(nodeId);
                else result = getArticleList(nodeId);
                break;
            case MUSIQUE:
                if(salleParentId != null && salleParentId.equals("MUSICINSTR")) {
                    // The instrument breadcrumb is stored in the field, so it also heads later
                    // pages that do not set their own.
                    breadcrumb = "instruments de musique &gt; " + getTopicBrowseDAO().getTopicTitle(nodeId);
                    result = getArticleList(nodeId);
                    break;
                }
                result = getThumbnailDetails(nodeId);
                break;
            case HISTORY_CONTEMP:
                break;
            case SPORT:
                // These six sport nodes show thumbnails; every other sport node shows an article
                // list.
                if(nodeId.equals("topic-SPORT-2") || nodeId.equals("topic-SPORT-5") || nodeId.equals("topic-SPORT-8")
                        || nodeId.equals("topic-SPORT-11") || nodeId.equals("topic-SPORT-14") || nodeId.equals("topic-SPORT-17")) {
                    result = getThumbnailDetails(nodeId);
                    break;
                }
                result = getArticleList(nodeId);
                break;
            case BIBLIO:
                // The breadcrumb changes only on a header click; otherwise the list keeps the
                // previous title.
                if (headerclick != null && !headerclick.equals("")) {
                    breadcrumb = getTopicBrowseDAO().getTopicTitle(nodeId);
                }
                result = getArticleList(nodeId);
                break;
            case ALMANAC:
                break;
            case SALLES_CARTES:
                break;
            case SCIENCE:
            case SCIENCE2:
                // The topic title is compared without regard to case with articles liés to choose
                // a list over thumbnails.
                if (getTopicBrowseDAO().getTopicTitle(nodeId).equalsIgnoreCase("articles li\u00e9s")) {
                    result = getArticleList(nodeId);
                } else {
                    result = getThumbnailDetails(nodeId);
                }
                break;
            case SALLEWORLDDATA:
                if (headerclick != null && !headerclick.equals("")) {
                    breadcrumb = getTopicBrowseDAO().getTopicTitle(nodeId);
                }
                result = getArticleList(nodeId);
                break;
            default:
                break;
            }
            return result;
        } catch (TransformerException e) {
            return null;
        }
    }

    /**
     * Same rewrite as the ARTS branch, except that the DAO title is used for CINEMATEQTECH.
     */
    private String getThumbnailDetails(String nodeId) throws Exception {
        String result = "";
        String xml = _thumbnailBrowseDAO.getThumbnails(nodeId);
        ThumbnailView thumbnailView = new ThumbnailView(_resourceTransformer);
        result = thumbnailView.transform(xml, params).getResult();
        String changeBreadCrumbTitle = result.substring(result.indexOf("<div class=\"title\">"), result.indexOf("</div>", result.indexOf("<div class=\"title\">")));
        String breadcrumbtemp = nodeId.equals("CINEMATEQTECH") ? _thumbnailBrowseDAO.getTitle(nodeId) : breadcrumb;
        return result.replace(changeBreadCrumbTitle, "<div class=\"breadcrumb\">" + breadcrumbtemp);
    }

    private String getArticleList(String nodeId) throws Exception {
        StringBuffer data = new StringBuffer();
        data.append("<results>");
        // The XML fed to SalleView has a results root, the breadcrumb as resultstitle, and one
        // result element per topic document inside content.
        data.append("<resultstitle>" + breadcrumb + "</resultstitle>");
        data.append("<content>");
        List<Map<String, Object>> listTopicDocuments = getTopicBrowseDAO().getTopicDocumentsWithSnippets(nodeId);
        for (Map<String, Object> mapData : listTopicDocuments) {
            data.append("<result id=\"" + mapData.get("id") + "\" type=\"\">");
            // Markup is removed from titles and snippets, and a '<' left without its '>' is escaped;
            // the view's transform escapes bare '&' and keeps stored entities.
            data.append("<title>").append(mapData.get("display_title").toString().replaceAll("<.*?>", "").replace("<", "&lt;")).append("</title>");
            data.append(getArticleAuthors(mapData.get("id").toString()));
            // Unlike the title, the snippet is also trimmed.
            data.append("<snippet>" + mapData.get("snippet").toString().replaceAll("<.*?>", "").trim().replace("<", "&lt;") + "</snippet>");
            data.append("</result>");
        }
        data.append("</content>");
        data.append("</results>");
        // The view is built once with the transformer set at that moment; a later
        // setResourceTransformer call does not reach the cached view.
        if (_salleView == null)
            _salleView = new SalleView(getResourceTransformer());
        TransformResult transformResult = _salleView.transform(data.toString(), params);
        return transformResult.getResult();
    }

    public void setBreadcrumbInformation(String breadcrumb) {
        this.breadcrumb = breadcrumb;
    }

    /**
     * A non-empty fragment is wrapped as an empty gap element followed by a chapter holding the
     * trimmed text; a null, empty or literal "null" value yields an empty string.
     */
    public String getArticleStitXml(String nref) {
        String stit_xml = getDocumentListDAO().getArticleStitXml(nref);
        if (stit_xml != null && !stit_xml.equals("") && !stit_xml.equals("null")) {
            stit_xml = "<gap></gap><chapter>" + stit_xml.trim() + "</chapter>";
        } else {
            stit_xml = "";
        }
        return stit_xml;
    }

    /**
     * Authors are joined with a comma and a space inside one authors element, and an article
     * without authors gets an empty authors element.
     */
    private String getArticleAuthors(String nref) {
        List<Map<String, Object>> articleAuthors = getAuthorBrowseDAO().getArticleAuthors(nref);
        StringBuilder authorsXml = new StringBuilder();
        if (!articleAuthors.isEmpty()) {
            if (articleAuthors.size() > 0 && articleAuthors != null) {
                authorsXml.append("<authors>");
                int count = 0;
                for (Map<String, Object> articleAuthor : articleAuthors) {
                    if (count != 0) {
                        authorsXml.append(", ");
                    }
                    // A first name F and last name L give F&nbsp;L; a blank first name leaves only
                    // the trimmed last name, and the first name itself is not trimmed.
                    authorsXml.append(((!articleAuthor.get("first_name").toString().trim().equals("")) ? articleAuthor.get("first_name").toString() + "&nbsp;" : "")
                            + ((!articleAuthor.get("last_name").toString().trim().equals("")) ? articleAuthor.get("last_name").toString().trim() : ""));
                    count++;
                }
                authorsXml.append("</authors>");
            } else {
                authorsXml.append("<authors></authors>");
            }
        } else {
            authorsXml.append("<authors></authors>");
        }
        return authorsXml.toString();
    }

    public TopicBrowseDAO getTopicBrowseDAO() {
        return _topicBrowseDAO;
    }

    public void setTopicBrowseDAO(TopicBrowseDAO topicBrowseDAO) {
        this._topicBrowseDAO = topicBrowseDAO;
    }

    public ThumbnailBrowseDAO getThumbnailBrowseDAO() {
        return _thumbnailBrowseDAO;
    }

    public void setThumbnailBrowseDAO(ThumbnailBrowseDAO thumbnailBrowseDAO) {
        this._thumbnailBrowseDAO = thumbnailBrowseDAO;
    }

    public AuthorBrowseDAO getAuthorBrowseDAO() {
        return _authorBrowseDAO;
    }

    public void setAuthorBrowseDAO(AuthorBrowseDAO authorBrowseDAO) {
        this._authorBrowseDAO = authorBrowseDAO;
    }

    public DocumentListDAO getDocumentListDAO() {
        return _documentListDAO;
    }

    /**
     * @param documentListDAO
     *            The _documentListDAO to set.
     */
    public void setDocumentListDAO(DocumentListDAO documentListDAO) {
        _documentListDAO = documentListDAO;
    }

    /**
     * @return Returns the _resourceTransformer.
     */
    public SimpleResourceTransformer getResourceTransformer() {
        return _resourceTransformer;
    }

    /**
     * @param resourceTransformer
     *            The _resourceTransformer to set.
     */
    public void setResourceTransformer(SimpleResourceTransformer resourceTransformer) {
        _resourceTransformer = resourceTransformer;
    }

}
