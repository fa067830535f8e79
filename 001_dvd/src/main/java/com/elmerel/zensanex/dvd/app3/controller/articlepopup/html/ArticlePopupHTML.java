/*
 * Supplies article popup content from DAOs that already hold HTML, so the article body is returned
 * as stored with no transformation. Only the table of contents goes through a view: its XML is
 * rendered with ArticleTocView when it mentions a section, otherwise null comes back. Notes
 * content is the user's document HTML from MyDocumentsDAO. The DAOs and resource transformer are
 * injected through setters and must be set before the matching getter-backed method runs.
 */
package com.elmerel.zensanex.dvd.app3.controller.articlepopup.html;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.controller.article.html.ArticleHtml;
import com.elmerel.zensanex.dvd.app3.controller.articlepopup.ArticlePopupContentProvider;
import com.elmerel.zensanex.dvd.app3.view.ArticleTocView;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import org.apache.log4j.Category;

public class ArticlePopupHTML implements ArticlePopupContentProvider {
    /**
     * Log entries from this class are filed under the ArticleHtml category.
     */
    private static final Category _LOG = Category.getInstance(ArticleHtml.class);

    private ArticleDAO _articleDAO = null;

    private ArticleTocDAO _articleTocDAO = null;

    private MyDocumentsDAO _myDocumentsDAO = null;

    private SimpleResourceTransformer _resourceTransformer;

    public String getContent(String strId) throws Exception {
        // Despite the DAO method's name, the stored text is handed to the caller as-is; the caller
        // expects HTML with header markers.
        return this._articleDAO.getArticleXml(strId);
    }

    public String getContentWithNotes(String strId) throws Exception {
        return this._myDocumentsDAO.getDocHtml(strId);
    }

    public String getToc(String strId) throws Exception {

        String articleTocXml = this.getArticleTocDAO().getArticleTocAsXml(strId);
        // Same rule as the XSL provider: null or no "section" after index 0 means no TOC and a
        // null return.
        if (articleTocXml != null && articleTocXml.indexOf("section") > 0) {
            ArticleTocView articleTocView = new ArticleTocView(this.getResourceTransformer());        	
            TransformResult result = articleTocView.transform(articleTocXml,null);
            return result.getResult();
        }
        
        return null;
    }

    public ArticleDAO getArticleDAO() {
        return this._articleDAO;
    }

    public void setArticleDAO(ArticleDAO articleDAO) {
        this._articleDAO = articleDAO;
    }

    public ArticleTocDAO getArticleTocDAO() {
        return this._articleTocDAO;
    }


    public void setArticleTocDAO(ArticleTocDAO articleTocDAO) {
        this._articleTocDAO = articleTocDAO;
    }

    public MyDocumentsDAO getMyDocumentsDAO() {
        return this._myDocumentsDAO;
    }

    public void setMyDocumentsDAO(MyDocumentsDAO dao) {
        this._myDocumentsDAO = dao;
    }

    public SimpleResourceTransformer getResourceTransformer() {
        return this._resourceTransformer;
    }

    public void setResourceTransformer(SimpleResourceTransformer resourceTransformer) {
        this._resourceTransformer = resourceTransformer;
    }
}
