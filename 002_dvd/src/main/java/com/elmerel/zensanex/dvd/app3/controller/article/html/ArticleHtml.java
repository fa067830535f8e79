/*
 * Supplies article content to the article controllers as HTML or XML strings, all read through
 * DAOs injected by setters: raw article markup, an annotated version, a table of contents,
 * related-article lists, bibliography, category article lists and category breadcrumbs. The table
 * of contents and related-article lists are built as XML and turned into HTML by views that share
 * the injected resource transformer. Every DAO and the transformer start null, so each must be set
 * before the methods that use it are called. Fetch times for article content are logged at error
 * level.
 */
package com.elmerel.zensanex.dvd.app3.controller.article.html;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dao.CategoryDAO;
import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.controller.article.ArticleContentProvider;
import com.elmerel.zensanex.dvd.app3.controller.utils.HtmlUtils;
import com.elmerel.zensanex.dvd.app3.view.ArticleTocView;
import com.elmerel.zensanex.dvd.app3.view.ArticleView;
import com.elmerel.zensanex.dvd.app3.view.ResultView;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class ArticleHtml implements ArticleContentProvider {
    private static final Category _LOG = Category.getInstance(ArticleHtml.class);

    private ArticleDAO _articleDAO;
  
    private ArticleTocDAO _articleTocDAO;
    private MyDocumentsDAO _myDocumentsDAO;
    private AuthorBrowseDAO _authorBrowseDAO;
    private CategoryDAO _categoryDAO;
    private SimpleResourceTransformer _resourceTransformer;
    private ArticleView _view;
    /**
     * Created on the first non-empty related-article request and reused after that, so it keeps
     * the transformer that was set at that moment even if the setter is called again.
     */
    private ResultView _resultView;
    private DocumentListDAO _documentListDAO;

    /**
     * Fields not assigned here (transformer, result view, document list DAO) are also null by
     * default.
     */
    public ArticleHtml() {
        _articleDAO = null;
        _articleTocDAO = null;
        _myDocumentsDAO = null;
        _authorBrowseDAO= null;
        _categoryDAO = null;
        _view = null;
    }
    
    public String getContent(String nref) throws Exception {
        Date startTime = new Date();
        
        // Returned unchanged, null included; the elapsed milliseconds are logged whatever the
        // outcome.
        String articleHtml = _articleDAO.getArticleXml(nref);
        
        Date endTime = new Date();
        
        _LOG.error("<<<<< ArticleHtml.getContent - " + (endTime.getTime() - startTime.getTime()));

        return articleHtml;
    }
    public String getContentWithNotes(String nref) throws Exception {
        Date startTime = new Date();

        // Annotated version of the same article, read from the documents DAO rather than the
        // article DAO.
        String ret = _myDocumentsDAO.getDocHtml(nref);

        Date endTime = new Date();
        
        _LOG.error("<<<<< ArticleHtml.getContentWithNotes - " + (endTime.getTime() - startTime.getTime()));

        return ret;
    }

    public String getToc(String nref) throws Exception {
        String articleTocXml = getArticleTocDAO().getArticleTocAsXml(nref);
        // The check needs "section" at an index above 0. For example "<toc><section>" finds it at
        // 5 and is transformed, while XML without it gives null and the caller skips the print
        // table of contents.
        if (articleTocXml != null && articleTocXml.indexOf("section")>0) {
            // A new view is built on each call, unlike the cached result view.
            ArticleTocView articleTocView = new ArticleTocView(getResourceTransformer());
            TransformResult result = articleTocView.transform(articleTocXml, null);
            return result.getResult();
        }
        
        return null;
    }
    
    /**
     * Builds <results><resultstitle/><content> with one <result> per related article, then
     * transforms it with the caller's params. Returns "" when there are no related articles and
     * null if any step throws.
     */
    public String getRelatedArticle(String nref, HashMap<String, String> params) throws Exception {
        StringBuilder data = new StringBuilder();
        data.append("<results>");
        String author_xml = "";
        
        TransformResult result=null;
        
        try {
            
            // Retrieve list of related articles
            List<Map<String, Object>> relatedArticleSnippets = _articleDAO.getRelatedArticlesList(nref);
            
            // Verify if we have result for related articles
            if(relatedArticleSnippets!=null && relatedArticleSnippets.size() > 0) {
              // Create title for related article result
              data.append("<resultstitle></resultstitle>");
              data.append("<content>");
              
              // loop into each related article
              for (Map<String, Object> snippet : relatedArticleSnippets) {
                  // Each related article costs one extra author query.
                  String id = (String) snippet.get("nref");
                  
                  // Retrieve authors related with current article
                  author_xml=getArticleAuthors(id);                  
                  
                  // Create result bloc for related article
                  data.append("<result id=\"" + snippet.get("nref") + "\" type=\"\">");
                  // The non-greedy pattern strips each tag separately, so "<i>Foo</i> bar" becomes
                  // "Foo bar". A missing display_title or snippet throws a NullPointerException
                  // here, which the catch turns into a null result.
                  data.append("<title>"+ snippet.get("display_title").toString().replaceAll("<.*?>", "").trim() +"</title>");
                  data.append(author_xml);
                  data.append("<snippet>"+ snippet.get("snippet").toString().replaceAll("<.*?>", "").trim()  +"</snippet>");
                  data.append("</result>");
              }
            }
            else {
                return "";
            }

            // Reached only after at least one result, because the empty case has already returned.
            data.append("</content></results>");
               
            // Verify if result view not yet created 
            if(_resultView == null)
              _resultView = new ResultView(this.getResourceTransformer());
           
            
            // Transform xml result (related article) to html and return it
            result = _resultView.transform(data.toString(), params);
            
            return result.getResult();
        } 
        catch (Exception e) {
            _LOG.error("Error Transformation thumbnails : ", e);
            return null;
        }
    }

    /**
    * Retrieve article's author name(s)  with format:  <authors id=""> Article écrit par <author id="">name</author>, ..., <author id="">name</author> </authors>
    * 
    * @param nref article reference
    * 
    * @return string representation of authors xml
    */ 
    private String getArticleAuthors(String nref) {
       // For a null or empty author list this returns "", so that result block carries no authors
       // element.
       List<Map<String, Object>> articleAuthors = getAuthorBrowseDAO().getArticleAuthors(nref);
       StringBuilder author_xml = new StringBuilder();
       
       // check if authors article not empty
       if(articleAuthors!=null && articleAuthors.size() > 0) {
         author_xml.append("<authors id=\"" + nref + "\">Article écrit par ");

         int count = 0;
         
         // Loop into each author to build xml representation
         for (Map<String, Object> articleAuthor : articleAuthors) {
            // The counter only keeps the separator off the first author. Two authors give
            // "<author…>A</author>, <author…>B</author>".
            if(count != 0)
              author_xml.append(", ");

            // First and last names are joined with the &nbsp; entity so a name does not wrap
            // between its parts.
            author_xml.append("<author id=\"" + articleAuthor.get("id") +"\"><author_name>" + articleAuthor.get("first_name") + "&nbsp;" + articleAuthor.get("last_name") +"</author_name></author>");
            count++;
         }
         
         author_xml.append("</authors>");
         
       }
       return author_xml.toString();
    }
    
    public String getComplementXml(String nref) throws Exception {
        String articleComplementXml = getArticleDAO().getBibliographyXml(nref);

        // The bibliography class is renamed so the main stylesheet rule applies; a null from the
        // DAO is passed through.
        if (articleComplementXml != null)
            return articleComplementXml.replace("class=\"bibliography\"", "class=\"bibliographyMain\"");
        else
            return null;
    }
    
    /**
     * Return the list of article link for a specific category
     * @param categoryId category identifier
     * @return HTML page listing the category's articles
     */
    public String getArticles(int categoryId){
        // A complete page with an empty list is still returned when the category has no articles.
        List<Map<String, Object>> articles = getCategoryDAO().getArticles(categoryId);
        StringBuilder html = new StringBuilder();
        html.append("<html><head><META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
        html.append(  "<link rel=\"stylesheet\" type=\"text/css\" href=\"/docroot/css/UEComplementBrowser.css\">");
        html.append(  "<script type=\"text/javascript\" src=\"/docroot/js/complement/UEComplementBrowser.js\"></script>");
        html.append("</head><body onload=\"initImages()\">");
        html.append("<div id=\"content\" ><div style=\"display: table;	width: 100% !important;\"><div class=\"thematic-ul\"><ul class=\"thematic-article\">");
        
       // check if articles not empty
       if(articles!=null && articles.size() > 0) {

         // Loop into each article to build its link
         for (Map<String, Object> article : articles) {
            // Each link opens the article popup with its nref and type, and the name goes through
            // HtmlUtils.fixNotClosedSupTag.
            html.append("<li><div><a href=\"/showarticlepopup/nochangeControlPanel/?nref=");
            html.append(article.get("id"));
            html.append("&type=");
            html.append(article.get("type"));
            html.append("\">");
            String articleName = (String) article.get("name");
            html.append(HtmlUtils.fixNotClosedSupTag(articleName));
            html.append("</a></div></li>");
         }
       }
       html.append("</ul></div></div></div></body></html>");
       return html.toString();
    }
    
    /**
     * Recursive walk from a category up to its root: each level prepends ">" to its own name and
     * then appends its parent's chain. A parent id of 0 ends the recursion. Example: id 7 whose
     * parent 3 has parent 0 gives ">Name7>Name3".
     */
    public String getArticleTree(int id){
        String articleTree = "";
        int category_id = getCategoryDAO().getParentCategoryId(id);
        if(category_id == 0){    
            articleTree += ">" + getCategoryDAO().getCategoryById(id);
        }
        else {
            articleTree += ">" +  getCategoryDAO().getCategoryById(id);
            
            articleTree += getArticleTree(category_id);
        }
        return articleTree;
    }
    
    /**
     * Reverses the child-first chain into a root-first trail. ">Name7>Name3" loses its leading
     * ">", splits into [Name7, Name3] and is rebuilt backwards as " > Name3 > Name7". The first "
     * > " is then dropped, giving "Name3 > Name7". A ">" inside a category name also splits the
     * trail.
     */
    public String getArticleBreadCrumb(int id) {
      String tree = null, articleTree = "";
      String[] listArticle= null;
      tree = getArticleTree(id);
      tree = tree.replaceFirst(">", "");
      listArticle = tree.split(">");
      for(int i = listArticle.length-1; i >= 0; i--){
        articleTree += " > " + listArticle[i];
      }
     return articleTree.replaceFirst(" > ", "");
    }
    
    public String getArticleStitXml(String nref) {
        String stit_xml = getDocumentListDAO().getArticleStitXml(nref);
        
        // The literal string "null" counts as absent, the same as null and "".
        if(stit_xml !=null && !stit_xml.equals("") && !stit_xml.equals("null")){
            // The trimmed value is wrapped so it follows a gap element as a chapter entry.
            stit_xml = "<gap></gap><chapter>" + stit_xml.trim() + "</chapter>";
        }
        else {
            stit_xml="";
        }
        
        return stit_xml;
    }

    /**
     * The same lookup getArticleTree uses for each level.
     */
    public String getCategoryName(int id){
        return getCategoryDAO().getCategoryById(id);
    }
    
    
    public CategoryDAO getCategoryDAO() {
      return _categoryDAO;
    }

    public void setCategoryDAO(CategoryDAO categoryDAO) {
      _categoryDAO = categoryDAO;
    }

    public AuthorBrowseDAO getAuthorBrowseDAO() {
      return _authorBrowseDAO;
    }

    public void setAuthorBrowseDAO(AuthorBrowseDAO authorBrowseDAO) {
      _authorBrowseDAO = authorBrowseDAO;
    }

    public ArticleDAO getArticleDAO() {
        return _articleDAO;
    }

    public void setArticleDAO(ArticleDAO articleDAO) {
        _articleDAO = articleDAO;
    }

    public ArticleTocDAO getArticleTocDAO() {
        return _articleTocDAO;
    }

    public void setArticleTocDAO(ArticleTocDAO articleTocDAO) {
        _articleTocDAO = articleTocDAO;
    }

    public MyDocumentsDAO getMyDocumentsDAO() {
        return _myDocumentsDAO;
    }

    public void setMyDocumentsDAO(MyDocumentsDAO dao) {
        _myDocumentsDAO = dao;
    }

    public SimpleResourceTransformer getResourceTransformer() {
        return _resourceTransformer;
    }

    public void setResourceTransformer(SimpleResourceTransformer resourceTransformer) {
        _resourceTransformer = resourceTransformer;
    }

    public DocumentListDAO getDocumentListDAO() {
        return _documentListDAO;
    }

    public void setDocumentListDAO(DocumentListDAO documentListDAO) {
        this._documentListDAO = documentListDAO;
    }
}
