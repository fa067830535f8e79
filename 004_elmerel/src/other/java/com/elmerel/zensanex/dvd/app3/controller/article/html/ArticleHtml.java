/*
 * Provides article content without transforming the body: getContent returns the stored article
 * text as is, and getContentWithNotes returns the documents DAO's HTML. Only getToc transforms,
 * turning the TOC XML into markup through a new ArticleTocView on the injected resource
 * transformer. All collaborators come in through setters and must be set first, and failures reach
 * the caller.
 */
package com.elmerel.zensanex.dvd.app3.controller.article.html;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.controller.article.ArticleContentProvider;
import com.elmerel.zensanex.dvd.app3.view.ArticleTocView;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

public class ArticleHtml implements ArticleContentProvider
{

  private ArticleDAO _articleDAO = null;
  private ArticleTocDAO _articleTocDAO = null;
  private MyDocumentsDAO _myDocumentsDAO = null;
  private SimpleResourceTransformer _resourceTransformer;

  public String getContent(String nref) throws Exception
  {
    
    // The stored text is returned unchanged, so it must already carry the header markers the
    // article controller cuts at.
    return this._articleDAO.getArticleXml(nref);
    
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
      // The TOC is produced only when "section" appears past index 0. A null or section-less TOC
      // yields null, so the caller leaves its placeholder as is.
      if (articleTocXml.indexOf("section") > 0)
      {
        ArticleTocView articleTocView = new ArticleTocView(getResourceTransformer());
        TransformResult transformResult = articleTocView.transform(articleTocXml, null);
        result = transformResult.getResult();
      }
    }

    return result;
  }

  public ArticleDAO getArticleDAO()
  {
    return this._articleDAO;
  }

  public void setArticleDAO(ArticleDAO articleDAO)
  {
    this._articleDAO = articleDAO;
  }

  public ArticleTocDAO getArticleTocDAO()
  {
    return this._articleTocDAO;
  }

  public void setArticleTocDAO(ArticleTocDAO articleTocDAO)
  {
    this._articleTocDAO = articleTocDAO;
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
    return _resourceTransformer;
  }

  public void setResourceTransformer(SimpleResourceTransformer resourceTransformer)
  {
    this._resourceTransformer = resourceTransformer;
  }

}
