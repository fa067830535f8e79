/*
 * Produces popup content by loading stored article XML and table-of-contents XML through injected
 * DAOs and rendering them with XSL views. getContent transforms the article with a lazily built
 * ArticleView and then runs the math conversion on the output. getToc renders the TOC only when
 * the stored XML mentions a section. getContentWithNotes passes the user's annotated HTML through
 * untouched. All DAOs and the resource transformer are set through the setters and must be in
 * place before the first call.
 */
package com.elmerel.zensanex.dvd.app3.controller.articlepopup.db;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.controller.articlepopup.ArticlePopupContentProvider;
import com.elmerel.zensanex.dvd.app3.view.ArticleTocView;
import com.elmerel.zensanex.dvd.app3.view.ArticleView;
import com.elmerel.zensanex.util.Conversion;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

public class ArticlePopupXSL implements ArticlePopupContentProvider {
	private ArticleDAO _articleDAO = null;

	private ArticleTocDAO _articleTocDAO = null;
	
	private MyDocumentsDAO _myDocumentsDAO = null;

	private ArticleView _articleView;

	private SimpleResourceTransformer _resourceTransformer;

	public String getContent(String strId) throws Exception {
	  String xml = this.getArticleDAO().getArticleXml(strId);
      // The view is built once on first use and reused afterwards, so a transformer set after that
      // first call is not picked up by the article view.
      if (this._articleView == null) {
          this._articleView = new ArticleView(this.getResourceTransformer());
      }
      TransformResult result = this._articleView.transform(xml, null);
      
	  // The math conversion is applied to the transformed HTML, not to the raw XML.
	  return Conversion.mathConversion(result.getResult());
	}

    public String getContentWithNotes(String strId) throws Exception {
        // Reads the field directly rather than the getter, so setMyDocumentsDAO must have been
        // called first.
        return this._myDocumentsDAO.getDocHtml(strId);
    }

	public String getToc(String strId) throws Exception {
		String articleTocXml = this.getArticleTocDAO().getArticleTocAsXml(strId);

		// Requires "section" to appear after position 0; a null result, or one where it is missing
		// or sits only at index 0, yields null, which callers treat as "no TOC".
		if (articleTocXml != null && articleTocXml.indexOf("section") > 0) {
			// Unlike the article view, a fresh TOC view is created on each call.
			ArticleTocView articleTocView = new ArticleTocView(getResourceTransformer());
			TransformResult result = articleTocView.transform(articleTocXml, null);
			return result.getResult();
		}

		return null;
	}

	public void setArticleDAO(ArticleDAO articleDAO) {
		this._articleDAO = articleDAO;
	}

	public ArticleDAO getArticleDAO() {
		return this._articleDAO;
	}

	public void setArticleTocDAO(ArticleTocDAO articleDAO) {
		this._articleTocDAO = articleDAO;
	}

	public ArticleTocDAO getArticleTocDAO() {
		return this._articleTocDAO;
	}
	
    public MyDocumentsDAO  getMyDocumentsDAO() {
        return this._myDocumentsDAO;
    }
    
    public void setMyDocumentsDAO(MyDocumentsDAO dao) {
        this._myDocumentsDAO = dao;
    }

	public SimpleResourceTransformer getResourceTransformer() {
		return _resourceTransformer;
	}

	public void setResourceTransformer(SimpleResourceTransformer resourceTransformer) {
		this._resourceTransformer = resourceTransformer;
	}

}
