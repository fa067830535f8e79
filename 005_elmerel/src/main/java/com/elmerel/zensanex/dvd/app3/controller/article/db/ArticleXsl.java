/*
 * Supplies article HTML by loading XML through injected DAOs and running it through XSL-based
 * views built on a shared resource transformer. The DAOs and transformer come in through setters
 * and must be set before the methods that use them are called. getContent builds one ArticleView
 * on first use and reuses it, while getToc builds a new ArticleTocView on every call. The notes
 * version of an article comes straight from the documents DAO as ready HTML. The remaining
 * interface methods return null.
 */
package com.elmerel.zensanex.dvd.app3.controller.article.db;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.controller.article.ArticleContentProvider;
import com.elmerel.zensanex.dvd.app3.view.ArticleTocView;
import com.elmerel.zensanex.dvd.app3.view.ArticleView;
import com.elmerel.zensanex.util.Conversion;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;

/**
 * Article provider based on xml / xsl transformation.
 */
public class ArticleXsl implements ArticleContentProvider {

	private SimpleResourceTransformer _resourceTransformer;

	private ArticleDAO _articleDAO = null;

	private ArticleTocDAO _articleTocDAO = null;

	private MyDocumentsDAO _myDocumentsDAO = null;
	
	/**
	 * Created on the first getContent call and reused afterwards, so it keeps the transformer that
	 * was set at that moment.
	 */
	private ArticleView _articleView;

	public String getContent(String nref) throws Exception {
		String xml = getArticleDAO().getArticleXml(nref);
		// Built lazily here rather than in the setter; changing the transformer after the first
		// call does not reach this cached view.
		if (_articleView == null) {
			_articleView = new ArticleView(getResourceTransformer());
		}
		TransformResult result = _articleView.transform(xml, null);
		return Conversion.mathConversion(result.getResult());
	}

	public String getContentWithNotes(String nref) throws Exception {
		return _myDocumentsDAO.getDocHtml(nref);
	}

	public String getToc(String nref) throws Exception {

		String articleTocXml = getArticleTocDAO().getArticleTocAsXml(nref);

		// Returns null when there is no TOC XML or when "section" is absent or only at index 0
		// (indexOf gives -1 or 0), so callers must handle null.
		if (articleTocXml == null || articleTocXml.indexOf("section") <= 0) {
			return null;
		}

		ArticleTocView articleTocView = new ArticleTocView(getResourceTransformer());
		TransformResult result = articleTocView.transform(articleTocXml, null);
		return result.getResult();

	}

	public void setArticleDAO(ArticleDAO articleDAO) {
		this._articleDAO = articleDAO;
	}

	public ArticleDAO getArticleDAO() {
		return _articleDAO;
	}

	public void setArticleTocDAO(ArticleTocDAO articleTocDAO) {
		this._articleTocDAO = articleTocDAO;
	}

	public ArticleTocDAO getArticleTocDAO() {
		return _articleTocDAO;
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

	/**
	 * Not supported by this provider: returns null, as do the other three overrides below.
	 */
	@Override
	public String getComplementXml(String nref) throws Exception {
		return null;
	}

	@Override
	public String getRelatedArticle(String nref, HashMap<String, String> param)
			throws Exception {
		return null;
	}

	@Override
	public String getArticles(int categoryId) throws Exception {
		return null;
	}

	@Override
	public String getArticleBreadCrumb(int id) throws Exception {
		return null;
	}

}
