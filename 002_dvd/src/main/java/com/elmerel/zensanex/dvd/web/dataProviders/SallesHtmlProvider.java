/*
 * Turns a salle page URL into transformed page markup. getSalleResultContent reads the URL's query
 * parameters and stores them in params for the XSL. Based on salleId and nodeId, it then renders
 * either a thumbnail grid (getThumbnailDetails) or an article list (getArticleList). A thumbnail
 * page is ThumbnailBrowseDAO XML run through ThumbnailView, with its title div swapped for the
 * breadcrumb. An article list is XML built from TopicBrowseDAO documents and AuthorBrowseDAO
 * authors, run through SalleView. getArticleStitXml stands apart: it only wraps a document's stit
 * XML fetched from DocumentListDAO.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dao.ThumbnailBrowseDAO;
import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.web.dataProviders.view.SalleView;
import com.elmerel.zensanex.dvd.web.dataProviders.view.ThumbnailView;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Spring singleton holding per-request state in breadcrumb and params; getSalleResultContent runs
 * one call at a time so a page is rendered with its own call's values.
 */
@Component
public class SallesHtmlProvider implements SallesContentProvider
{

    public static Logger logger = Logger.getLogger(SallesHtmlProvider.class);

    @Inject
    private TopicBrowseDAO         _topicBrowseDAO;

    @Inject
    private ThumbnailBrowseDAO     _thumbnailBrowseDAO;

    @Inject
    private AuthorBrowseDAO        _authorBrowseDAO;

    @Inject
    private DocumentListDAO        _documentListDAO;

    @Inject
    private ThumbnailView          thumbnailView;

    @Inject
    private SalleView              _salleView;

    /**
     * Holds the last breadcrumb text and starts empty. It is written by setBreadcrumbInformation
     * and by the BIBLIO, MUSIQUE and SALLEWORLDDATA branches, and read by later renders. A value
     * set during one call therefore shows on the following calls until something replaces it.
     */
    private String                 breadcrumb = "";

    /**
     * Holds the XSL parameters of the current request. getSalleResultContent replaces this map at
     * its start, and getThumbnailDetails and getArticleList read it. Those two private helpers are
     * called only from inside that synchronized method.
     */
    private Map<String, String>    params     = new HashMap();

    /**
     * Lists the valid salleId values after upper-casing. ALMANAC, ATLAS, HISTORY_CONTEMP and
     * SALLES_CARTES have no case in the switch, so a page for them renders as an empty string.
     */
    public enum SALLETYPES {
        ALMANAC,
        ARTS,
        ATLAS,
        BIBLIO,
        CINEMA,
        MUSIQUE,
        SCIENCE,
        SCIENCE2,
        SPORT,
        HISTORY_CONTEMP,
        SALLES_CARTES,
        SALLEWORLDDATA;
    }

    /**
     * Obtention d'un résultat pour la salle de l'url
     * @param url
     *            Salle à retourner
     * @return Résultat au format XML
     * @throws Exception
     */
    public synchronized String getSalleResultContent(String url) throws Exception
    {
        try {
            String type = "";

            // Parameters read from the url
            EuURL uriHelper = new EuURL(url);
            String nodeId = uriHelper.getParameter("nodeId");
            // A missing pagetype is sent to the XSL as DEFAULT.
            if (uriHelper.getParameter("pagetype") == null) {
                type = "DEFAULT";
            } else {
                type = uriHelper.getParameter("pagetype");
            }

            // salleId is required: a null value throws NullPointerException here, outside the
            // TransformerException catch. Upper-casing lets a lower-case URL value match the enum,
            // so salleId=cinema gives CINEMA.
            String salleId = uriHelper.getParameter("salleId").toUpperCase();
            String headerclick = uriHelper.getParameter("headerclick");
            String spage = uriHelper.getParameter("page");
            String smode = uriHelper.getParameter("mode");
            String mode = smode == null ? "1" : smode;
            String salleParentId = uriHelper.getParameter("salleParentId");
            // page and mode default to 1 and "1". A non-numeric page throws NumberFormatException
            // to the caller.
            int page = spage == null ? 1 : Integer.parseInt(spage);

            // Parameters passed to the XSL
            params = new HashMap();
            // nodeId, salleParentId and headerclick are stored even when absent from the URL, as
            // null values.
            params.put("nodeId", nodeId);
            params.put("salleId", salleId);
            params.put("salleParentId", salleParentId);
            params.put("mode", mode);
            // protocolName is the upper-cased salleId lower-cased again, so salleId=Arts gives
            // ARTS for the switch and arts for the XSL.
            params.put("protocolName", salleId.toLowerCase());
            params.put("currentPage", String.valueOf(page));
            params.put("pagetype", type);
            params.put("headerclick", headerclick);

            String result = "";
            String xml = "";
            // valueOf needs an exact constant name, which is why salleId is upper-cased first. An
            // unknown name throws IllegalArgumentException, which is not caught here. For example,
            // salleId=science2 becomes SCIENCE2 and shares the SCIENCE branch.
            switch (SALLETYPES.valueOf(salleId))
            {
            // Follows the same steps as getThumbnailDetails, except that VISITEGUIDEEANIM, not
            // CINEMATEQTECH, is the node whose breadcrumb comes from the DAO title.
            case ARTS: {
                xml = _thumbnailBrowseDAO.getThumbnails(nodeId);
                result = this.thumbnailView.transform(xml, params).getResult();
                // Takes the text from the opening title div up to, but not including, the next
                // closing div. The transformed markup must contain both; otherwise indexOf returns
                // -1 and substring throws.
                String changeBreadCrumbTitle = result.substring(result.indexOf("<div class=\"title\">"),
                        result.indexOf("</div>", result.indexOf("<div class=\"title\">")));
                String breadcrumbtemp = "";
                if (nodeId.equals("VISITEGUIDEEANIM")) {
                    breadcrumbtemp = this._thumbnailBrowseDAO.getTitle(nodeId);
                } else {
                    breadcrumbtemp = this.breadcrumb;
                }
                // Swaps that span for an opening breadcrumb div plus the breadcrumb text, leaving
                // the original closing div in place. String.replace swaps every identical
                // occurrence of the span.
                result = result.replace(changeBreadCrumbTitle, "<div class=\"breadcrumb\">" + breadcrumbtemp);
            }
                break;
            case SPORT: {
                // These six SPORT node ids render as thumbnails; any other SPORT node renders as
                // an article list.
                if (nodeId.equals("topic-SPORT-2") || nodeId.equals("topic-SPORT-5") || nodeId.equals("topic-SPORT-8")
                        || nodeId.equals("topic-SPORT-11") || nodeId.equals("topic-SPORT-14")
                        || nodeId.equals("topic-SPORT-17")) {
                    result = this.getThumbnailDetails(nodeId);
                } else {
                    result = this.getArticleList(nodeId);
                }
            }
                break;
            case BIBLIO: {
                // The breadcrumb is refreshed from the topic title only when headerclick is
                // non-empty; otherwise the previous breadcrumb is kept.
                if (headerclick != null && !headerclick.equals("")) {
                    this.breadcrumb = this._topicBrowseDAO.getTopicTitle(nodeId);
                }
                result = this.getArticleList(nodeId);
            }
                break;
            case CINEMA: {
                // CINEMATEQTECH, or any node under the parent CINEMATEQIMAGES, renders as
                // thumbnails. Calling equals on the constant copes with a null salleParentId.
                if (nodeId.equals("CINEMATEQTECH") || "CINEMATEQIMAGES".equals(salleParentId)) {
                    result = this.getThumbnailDetails(nodeId);
                } else {
                    result = this.getArticleList(nodeId);
                }
            }
                break;
            case MUSIQUE: {
                if (salleParentId != null && salleParentId.equals("MUSICINSTR")) {
                    // Under MUSICINSTR, the breadcrumb becomes the fixed prefix, an escaped '>'
                    // separator and the topic title, and an article list is built. Other MUSIQUE
                    // nodes render as thumbnails with the breadcrumb left unchanged.
                    this.breadcrumb = "instruments de musique &gt; " + this._topicBrowseDAO.getTopicTitle(nodeId);
                    result = this.getArticleList(nodeId);
                } else {
                    result = this.getThumbnailDetails(nodeId);
                }
            }
                break;
            case SCIENCE2:
            case SCIENCE: {
                // A topic titled "articles liés", in any letter case, renders as an article list;
                // everything else renders as thumbnails. getTopicTitle must not return null here.
                if (this._topicBrowseDAO.getTopicTitle(nodeId).equalsIgnoreCase("articles liés")) {
                    result = this.getArticleList(nodeId);
                } else {
                    result = this.getThumbnailDetails(nodeId);
                }
            }
                break;
            case SALLEWORLDDATA: {
                // Uses the same breadcrumb rule as BIBLIO: refreshed only on a non-empty
                // headerclick.
                if (headerclick != null && !headerclick.equals("")) {
                    this.breadcrumb = this._topicBrowseDAO.getTopicTitle(nodeId);
                }
                result = this.getArticleList(nodeId);
            }
                break;
            // Salles without a case fall through here and return the empty initial result.
            default:
                break;
            }
            return result;
        } catch (TransformerException e) {
            // Only a TransformerException turns into null; any other exception propagates to the
            // caller.
            return null;
        }
    }

    /**
     * Récupération d'une liste de sous-thèmes pour une salle donnée
     * @param nodeId
     *            Identifiant du noeud dont on veut récupérer la liste
     * @return Résultat au format XML
     * @throws Exception
     */
    private String getThumbnailDetails(String nodeId) throws Exception {
        String result = "";
        // Fetches the node's thumbnail XML and transforms it with the params of the current call.
        String xml = this._thumbnailBrowseDAO.getThumbnails(nodeId);
        result = this.thumbnailView.transform(xml, params).getResult();
        String changeBreadCrumbTitle = result.substring(result.indexOf("<div class=\"title\">"),
                result.indexOf("</div>", result.indexOf("<div class=\"title\">")));
        String breadcrumbtemp = "";
        // Only CINEMATEQTECH takes its breadcrumb from the DAO title; every other node uses the
        // stored breadcrumb.
        if (nodeId.equals("CINEMATEQTECH")) {
            breadcrumbtemp = this._thumbnailBrowseDAO.getTitle(nodeId);
        } else {
            breadcrumbtemp = this.breadcrumb;
        }
        return result.replace(changeBreadCrumbTitle, "<div class=\"breadcrumb\">" + breadcrumbtemp);
    }

    /**
     * Récupération d'une liste d'articles pour une salle donnée
     * @param nodeId
     *            Identifiant de la salle dont on veut récupérer la liste
     * @return Résultat au format XML
     * @throws Exception
     */
    private String getArticleList(String nodeId) throws Exception {
        StringBuffer data = null;
        // ---------------- Population of the XML --------------------------------
        data = new StringBuffer();
        // Titles and snippets have tags removed by the non-greedy regex and a '<' left without its
        // '>' escaped; ids and the breadcrumb are appended as they are.
        data.append("<results>");
        data.append("<resultstitle>" + this.breadcrumb + "</resultstitle>");
        data.append("<content>");
        // Each map must carry non-null id, display_title and snippet values, since toString is
        // called on them. An empty list still produces an empty content element.
        List<Map<String, Object>> listTopicDocuments = this._topicBrowseDAO.getTopicDocumentsWithSnippets(nodeId);
        for (Map mapData : listTopicDocuments) {
            data.append("<result id=\"" + mapData.get("id") + "\" type=\"\">");
            // For example, display_title "Le <i>Cid</i>" becomes "Le Cid". "a <b" has no closing
            // '>', so it becomes "a &lt;b".
            data.append("<title>").append(mapData.get("display_title").toString().replaceAll("<.*?>","").replace("<", "&lt;")).append("</title>");
            // Makes one AuthorBrowseDAO call per document and places the authors element between
            // the title and the snippet.
            data.append(this.getArticleAuthors(mapData.get("id").toString()));
            data.append("<snippet>" + mapData.get("snippet").toString().replaceAll("<.*?>","").trim().replace("<", "&lt;") + "</snippet>");
            data.append("</result>");
        }
        data.append("</content>");
        data.append("</results>");
        // -------------------- End Xml --------------------------------------------
        TransformResult transformResult = this._salleView.transform(data.toString(), this.params);
        return transformResult.getResult();
    }

    /**
     * Synchronized on the same instance as getSalleResultContent, so a new breadcrumb cannot land
     * partway through a render.
     */
    public synchronized void setBreadcrumbInformation(String breadcrumb)
    {
        this.breadcrumb = breadcrumb;
    }

    /**
     * Récupération du stit de l'article dont l'identifant est donné en
     * paramètre
     * @param nref
     *            Identifiant du noeud dont on veut récupérer le stit xml
     * @return String au format XML
     */
    public String getArticleStitXml(String nref)
    {
        String stit_xml = this._documentListDAO.getArticleStitXml(nref);
        // A null, empty or literal "null" value gives an empty string. Otherwise the trimmed value
        // is wrapped, so " <p/> " becomes "<gap></gap><chapter><p/></chapter>".
        if (stit_xml == null || stit_xml.equals("") || stit_xml.equals("null")) {
            stit_xml = "";
        } else {
            stit_xml = "<gap></gap><chapter>" + stit_xml.trim() + "</chapter>";
        }
        return stit_xml;
    }

    /**
     * Récupération d'une liste d'auteurs pour l'article dont l'identifant est donné en paramètre
     * @param nref            
     * Identifiant du noeud dont on veut récupérer les auteurs
     * @return Liste au format XML
     */    
    private String getArticleAuthors(String nref) {
        // A null or empty author list gives an empty authors element.
        List<Map<String, Object>> articleAuthors = this._authorBrowseDAO.getArticleAuthors(nref);
        StringBuilder authorsXml = new StringBuilder();
        if (articleAuthors != null && !articleAuthors.isEmpty()) {
            authorsXml.append("<authors>");
            int count = 0;
            for (Map<String, Object> articleAuthor : articleAuthors) {
                // The separator goes before every author except the first.
                if (count != 0) {
                    authorsXml.append(", ");
                }
                // A blank first name is dropped; a non-blank one is kept untrimmed and followed by
                // &nbsp;. The last name is trimmed, and both keys must be non-null. For example,
                // (Jean, "Dupont ") and (" ", Martin) give Jean&nbsp;Dupont, Martin.
                authorsXml.append(
                        (!articleAuthor.get("first_name").toString().trim().equals("")
                                ? articleAuthor.get("first_name").toString() + "&nbsp;"
                                : "")
                                + (!articleAuthor.get("last_name").toString().trim().equals("")
                                        ? articleAuthor.get("last_name").toString().trim()
                                        : ""));
                ++count;
            }
            authorsXml.append("</authors>");
        } else {
            authorsXml.append("<authors></authors>");
        }
        return authorsXml.toString();
    }
}
