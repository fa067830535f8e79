/*
 * Builds the HTML for a room's result pages from database lookups, picking the layout by the
 * salleId URL parameter. getSalleResultContent parses the URL, rebuilds the shared params map,
 * then routes each room and node either to a thumbnail view or to an article list. Both helpers
 * read params and the breadcrumb field, so they depend on state left by earlier calls. The article
 * list is built as an XML string and transformed by a lazily created SalleView. DAOs and the
 * transformer are injected through setters and must be set first.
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
    
    /**
     * Constant names are matched against the uppercased salleId; ALMANAC, ATLAS, HISTORY_CONTEMP
     * and SALLES_CARTES have no switch case, so for them the method returns an empty string.
     */
    public enum SALLETYPES {ALMANAC, ARTS, ATLAS, BIBLIO, CINEMA, MUSIQUE, SCIENCE, SCIENCE2, SPORT, HISTORY_CONTEMP,SALLES_CARTES};
    
    private TopicBrowseDAO _topicBrowseDAO = null;
    private ThumbnailBrowseDAO _thumbnainBrowseDAO = null;
    private AuthorBrowseDAO _authorBrowseDAO = null;
    private DocumentListDAO _documentListDAO = null;
    private SimpleResourceTransformer _resourceTransformer;	
    
    /**
     * Kept between calls and shared by both result helpers: it titles article lists and replaces
     * thumbnail titles. setBreadcrumbInformation sets it, and the MUSIQUE and BIBLIO branches
     * overwrite it.
     */
    private String breadcrumb = "";
    private SalleView _salleView = null;
    /**
     * Replaced on each getSalleResultContent call and then read by the helpers when they
     * transform, so the helpers only see the parameters of the current request.
     */
    private Map<String,String> params = new HashMap<String,String>();

    public static Category _LOG = Category.getInstance(SallesHtml.class);


    @Override
    public String getSalleResultContent(String url) throws Exception {
        try {
            String type;
            EuURL uriHelper = new EuURL(url);
            String nodeId=uriHelper.getParameter("nodeId");
            
            // Only a missing pagetype becomes DEFAULT; an empty value is passed through to the
            // views as is.
            if(uriHelper.getParameter("pagetype") == null) 
                type = "DEFAULT";
            else
                type = uriHelper.getParameter("pagetype");
            
            // salleId is required: without it toUpperCase throws, and an unknown name makes the
            // valueOf below throw. Neither exception is caught here.
            String salleId=(uriHelper.getParameter("salleId")).toUpperCase();
            String headerclick=uriHelper.getParameter("headerclick");
            String spage=uriHelper.getParameter("page");
            String smode=uriHelper.getParameter("mode");
            String mode = smode == null ? "1" : smode;
            String salleParentId=uriHelper.getParameter("salleParentId");
            // page defaults to 1 and mode to "1"; a non-numeric page throws NumberFormatException
            // to the caller.
            int page1 = spage == null ? 1 : Integer.parseInt(spage);
            
            params = new HashMap<String,String>();
            params.put("nodeId", nodeId);
            params.put("salleId", salleId);
            params.put("salleParentId", salleParentId);
            params.put("mode", mode);
            params.put("protocolName", salleId.toLowerCase());
            params.put("currentPage", String.valueOf(page1));
            params.put("pagetype", type);
            params.put("headerclick", headerclick);
            
            String result="";
            String xml="";
            // TO identify the type of salles
            switch(SALLETYPES.valueOf(salleId)) {
                // The title div is cut out from its opening tag up to, but not including, the next
                // "</div>", then replaced, so <div class="title">Foo</div> becomes <div
                // class="breadcrumb">X</div>. If the title div is missing, substring throws.
                case ARTS:
                    xml = _thumbnainBrowseDAO.getThumbnails(nodeId);
                    ThumbnailView thumbnailView = new ThumbnailView(_resourceTransformer);
                    TransformResult resultCinema =  thumbnailView.transform(xml, params);
	            result = resultCinema.getResult();
                    String changeBreadCrumbTitle = result.substring(result.indexOf("<div class=\"title\">"),result.indexOf("</div>",result.indexOf("<div class=\"title\">")));
	            // The VISITEGUIDEEANIM node uses its own title from the DAO; every other node uses
	            // the stored breadcrumb.
	            String breadcrumbtemp=nodeId.equals("VISITEGUIDEEANIM")?_thumbnainBrowseDAO.getTitle(nodeId):breadcrumb;
	            result = result.replace(changeBreadCrumbTitle, "<div class=\"breadcrumb\">"+breadcrumbtemp);
                    break;
                case MUSIQUE:
                    if(salleParentId!=null && salleParentId.equals("MUSICINSTR")){
                        // For instrument pages the breadcrumb is reset to a fixed prefix plus the
                        // topic title before the list is built, because getArticleList writes it
                        // into resultstitle.
                        breadcrumb="instruments de musique &gt; "+getTopicBrowseDAO().getTopicTitle(nodeId);
                        result = getArticleList(nodeId);
                    }else{
                        result = getThumbnailDetails(nodeId);
                    }
                    break;
                case CINEMA:
                    // nodeId must be non-null here, and salleParentId too unless nodeId is
                    // CINEMATEQTECH, because equals is called on them directly.
                    if(nodeId.equals("CINEMATEQTECH") || salleParentId.equals("CINEMATEQIMAGES"))
                        result = getThumbnailDetails(nodeId);
                    else
                        result = getArticleList(nodeId);
                    break;
                case SCIENCE:
                case SCIENCE2:
                    // SCIENCE and SCIENCE2 share this branch: a topic titled exactly "articles
                    // liés" lists articles, and any other title shows thumbnails.
                    String topicTitle = getTopicBrowseDAO().getTopicTitle(nodeId);
                    if(topicTitle.equals("articles liés"))
                    	result=getArticleList(nodeId);
                    else
                        result = getThumbnailDetails(nodeId);
                	break;
                case BIBLIO:
                    // The breadcrumb is replaced by the topic title only when headerclick is
                    // non-empty; otherwise the previous call's breadcrumb is kept.
                    if(headerclick!=null && !headerclick.equals("")){
                        breadcrumb = getTopicBrowseDAO().getTopicTitle(nodeId);
                    }
                    result = getArticleList(nodeId);
                    break;
                case SPORT:
                    // These six sport topic ids are shown as thumbnails; every other sport node
                    // gets an article list.
                    if(nodeId.equals("topic-SPORT-2") || nodeId.equals("topic-SPORT-5")
                                    || nodeId.equals("topic-SPORT-8")  || nodeId.equals("topic-SPORT-11")
                                    || nodeId.equals("topic-SPORT-14") || nodeId.equals("topic-SPORT-17") ){
                            result = getThumbnailDetails(nodeId);

                    }else{
                            result = getArticleList(nodeId);
                    }
                    break;
            }
            return result;
        } catch (TransformerException ex) {                    
        }
        // Reached only when a TransformerException was caught, so callers get null instead of
        // HTML.
        return null;
    }
    
    /**
     * Same thumbnail flow as the ARTS branch, but CINEMATEQTECH is the node that takes its title
     * from the DAO.
     */
    private String getThumbnailDetails(String nodeId) throws Exception{
        String result;
        String xml = _thumbnainBrowseDAO.getThumbnails(nodeId);
        ThumbnailView thumbnailView1 = new ThumbnailView(_resourceTransformer);
        TransformResult resultCinema =  thumbnailView1.transform(xml, params);
	result = resultCinema.getResult();
        String changeBreadCrumbTitle1 = result.substring(result.indexOf("<div class=\"title\">"),result.indexOf("</div>",result.indexOf("<div class=\"title\">")));
	String breadcrumbtemp1 = nodeId.equals("CINEMATEQTECH")?_thumbnainBrowseDAO.getTitle(nodeId):breadcrumb;            
	result = result.replace(changeBreadCrumbTitle1, "<div class=\"breadcrumb\">"+breadcrumbtemp1);
        return result;
    }

    private String getArticleList(String nodeId) throws Exception {
        StringBuffer data = new StringBuffer();
        String result = "";
        
        data.append("<results>");
        // The breadcrumb is inserted without escaping, so entities it carries such as "&gt;" reach
        // the transform unchanged.
        data.append("<resultstitle>" + breadcrumb + "</resultstitle>");
        data.append("<content>");
        
        // Each document becomes one result element holding its id, cleaned title, authors and
        // snippet; an empty list still yields the results wrapper with empty content.
        List<Map<String, Object>> listTopicDocuments = getTopicBrowseDAO().getTopicDocumentsWithSnippets(nodeId);
        for(Map<String, Object> mapDocuments:listTopicDocuments) {
            data.append("<result id=\""+mapDocuments.get("id")+"\" type=\"\">");
            // The regex removes tag-like text from titles and snippets, and a '<' left without its
            // '>' is escaped; the view's transform escapes bare '&' and keeps stored entities.
            data.append( "<title>").append( mapDocuments.get( "display_title").toString().replaceAll("<.*?>","").replace("<", "&lt;")).append( "</title>");
            data.append(getArticleAuthors(mapDocuments.get("id").toString()));
            data.append( "<snippet>" + mapDocuments.get("snippet").toString().replaceAll("<.*?>","").trim().replace("<", "&lt;") +"</snippet>");
            data.append( "</result>");
        }
        
        data.append("</content>");
        data.append("</results>");
        
        
        
        // Created on first use and reused after that, so it keeps the transformer that was set at
        // that moment.
        if(_salleView== null)
            _salleView = new SalleView(getResourceTransformer());
		
        TransformResult resultCinema =  _salleView.transform(data.toString(),params);
	result = resultCinema.getResult();
	
        return result;
    }
    
    /**
     * Sets the title used by later article lists and by thumbnail pages, except the two nodes that
     * read their own title.
     */
    public void setBreadcrumbInformation(String breadcrumb) {
        this.breadcrumb = breadcrumb; 
    }
    
    /**
     * Wraps a non-empty value in a chapter element after a gap, for example "X " becomes
     * <gap></gap><chapter>X</chapter>. A null, empty or literal "null" value gives an empty
     * string.
     */
    public String getArticleStitXml(String nref) {
        String stit_xml = null;
        
        stit_xml=getDocumentListDAO().getArticleStitXml(nref);
        if(stit_xml != null && !stit_xml.equals("") && !stit_xml.equals("null"))
        	stit_xml="<gap></gap><chapter>"+stit_xml.trim()+"</chapter>";
        else
        	stit_xml="";
        
        return stit_xml;
    }
    
    /**
     * Builds an authors element listing each author of the article, joined by ", ". An empty
     * author list gives an empty authors element.
     */
    private String getArticleAuthors(String nref) {
        String authors = null;
    	List<Map<String, Object>> articleAuthors = getAuthorBrowseDAO().getArticleAuthors(nref);
    	StringBuilder stit_xml = new StringBuilder();
    	
	if(!articleAuthors.isEmpty()) {
            if(articleAuthors.size() > 0 && articleAuthors != null) {
                stit_xml.append("<authors>");
		int count=0;
		for(Map<String, Object> articleAuthor:articleAuthors) {
                    if(count!=0) stit_xml.append(", ");
                    // A blank part is left out, so first "Jean", last "Dupont " gives
                    // "Jean&nbsp;Dupont" and a blank first name gives just "Dupont". The first
                    // name itself is not trimmed.
                    authors = ((articleAuthor.get("first_name").toString().trim().equals(""))?"":articleAuthor.get("first_name").toString() + "&nbsp;") +
                    		((articleAuthor.get("last_name").toString().trim().equals(""))?"":articleAuthor.get("last_name").toString().trim());
                    stit_xml.append(authors);
                    count++;
                }
                stit_xml.append("</authors>");
            } else
            	stit_xml.append("<authors></authors>");
        } else
        	stit_xml.append("<authors></authors>");
    	return stit_xml.toString();
    }

//******************************************************************************//
// Getter & setter methods                                                      //
//******************************************************************************//                 

    public TopicBrowseDAO getTopicBrowseDAO() { return _topicBrowseDAO; }
    /**
     * Each DAO and the transformer stay null until their setter runs, and getSalleResultContent
     * uses them without a null check.
     */
    public void setTopicBrowseDAO(TopicBrowseDAO topicBrowseDAO) {  _topicBrowseDAO = topicBrowseDAO; }
    public ThumbnailBrowseDAO getThumbnailBrowseDAO() {  return _thumbnainBrowseDAO; }
    public void setThumbnailBrowseDAO(ThumbnailBrowseDAO thumbnainBrowseDAO) { _thumbnainBrowseDAO = thumbnainBrowseDAO; }
    public AuthorBrowseDAO getAuthorBrowseDAO() { return _authorBrowseDAO; }
    public void setAuthorBrowseDAO(AuthorBrowseDAO authorBrowseDAO) { _authorBrowseDAO = authorBrowseDAO; }
    public DocumentListDAO getDocumentListDAO() { return _documentListDAO; }
    public void setDocumentListDAO(DocumentListDAO documentListDAO) { _documentListDAO = documentListDAO; }
    public SimpleResourceTransformer getResourceTransformer() {return _resourceTransformer; }
    public void setResourceTransformer(SimpleResourceTransformer resourceTransformer) { _resourceTransformer = resourceTransformer; }
    
}
