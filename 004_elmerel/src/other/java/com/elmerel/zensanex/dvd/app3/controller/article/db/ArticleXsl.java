/*
 * Provides article content by nref. getContent transforms the article XML with an ArticleView that
 * is created on first use and reused afterwards. getToc transforms the TOC XML with a new
 * ArticleTocView on each call. getContentWithNotes returns the documents DAO's HTML unchanged. The
 * DAOs and the resource transformer come in through setters and must be set before the matching
 * method runs. Exceptions from DAOs and transforms reach the caller.
 */
package com.elmerel.zensanex.dvd.app3.controller.article.db;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.controller.article.ArticleContentProvider;
import com.elmerel.zensanex.dvd.app3.view.ArticleTocView;
import com.elmerel.zensanex.dvd.app3.view.ArticleView;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

public class ArticleXsl implements ArticleContentProvider
{

  private SimpleResourceTransformer _resourceTransformer;

  private ArticleDAO _articleDAO = null;
  private ArticleTocDAO _articleTocDAO = null;
  private MyDocumentsDAO _myDocumentsDAO = null;
  private ArticleView _articleView;

  public String getContent(String nref) throws Exception
  {

    String xml = getArticleDAO().getArticleXml(nref);

    // The cached view keeps the transformer it was created with, so a later setResourceTransformer
    // does not affect it.
    if (_articleView == null)
      _articleView = new ArticleView(getResourceTransformer());

    TransformResult result = _articleView.transform(xml,  null);

    return result.getResult();
  }

  public String getContentWithNotes(String nref) throws Exception
  {
    return _myDocumentsDAO.getDocHtml(nref);
  }

  public String getToc(String nref) throws Exception
  {

    String articleTocXml = getArticleTocDAO().getArticleTocAsXml(nref);
    String result = null;
    if (articleTocXml != null)
    {
      // A TOC is built only when "section" occurs past index 0. Otherwise, or when the DAO returns
      // null, the result is null and the article controller leaves its printTOC placeholder
      // untouched.
      if (articleTocXml.indexOf("section") > 0)
      {
        ArticleTocView articleTocView = new ArticleTocView(getResourceTransformer());
        TransformResult transformResult = articleTocView.transform(articleTocXml, null);
        result = transformResult.getResult();
      }
    }

    return result;
  }

  public void setArticleDAO(ArticleDAO articleDAO)
  {
    this._articleDAO = articleDAO;

  }

  public ArticleDAO getArticleDAO()
  {
    return this._articleDAO;
  }

  public void setArticleTocDAO(ArticleTocDAO articleDAO)
  {
    this._articleTocDAO = articleDAO;
  }

  public ArticleTocDAO getArticleTocDAO()
  {
    return this._articleTocDAO;
  }

  public MyDocumentsDAO getMyDocumentsDAO()
  {
    return this._myDocumentsDAO;
  }

  public void setMyDocumentsDAO(MyDocumentsDAO dao)
  {
    this._myDocumentsDAO = dao;
  }

  public SimpleResourceTransformer getResourceTransformer()
  {
    return this._resourceTransformer;
  }

  public void setResourceTransformer(SimpleResourceTransformer resourceTransformer)
  {
    this._resourceTransformer = resourceTransformer;
  }

}
