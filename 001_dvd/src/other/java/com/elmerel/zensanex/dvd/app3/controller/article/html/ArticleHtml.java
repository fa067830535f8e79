/*
 * Supplies article content that is stored already as HTML. getContent returns what the article
 * DAO's getArticleXml gives, with no transform or math conversion, and notes come from the
 * documents DAO. The TOC is converted from XML to HTML by an ArticleTocView, the same way as in
 * the XSL-based provider. Collaborators are injected through setters.
 */
package com.elmerel.zensanex.dvd.app3.controller.article.html;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.controller.article.ArticleContentProvider;
import com.elmerel.zensanex.dvd.app3.view.ArticleTocView;
import com.elmerel.zensanex.dvd.app3.view.ArticleView;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import org.apache.log4j.Category;

public class ArticleHtml implements ArticleContentProvider
{
  private static final Category _LOG = Category.getInstance(ArticleHtml.class);
  private ArticleDAO _articleDAO = null;
  private ArticleTocDAO _articleTocDAO = null;
  private MyDocumentsDAO _myDocumentsDAO = null;
  private SimpleResourceTransformer _resourceTransformer;
  private ArticleView _view = null;

  public String getContent(String nref) throws Exception
  {
    // The stored text is returned unchanged, so for screen display it must already hold the HEADER
    // markers the article controller cuts on.
    String strAticleHtml = _articleDAO.getArticleXml(nref);
    return  strAticleHtml;
  }

  public String getContentWithNotes(String nref) throws Exception
  {
      return _myDocumentsDAO.getDocHtml(nref);
  }

  public String getToc(String nref) throws Exception
  {
      // retrieve article TOC
      String articleTocXml = getArticleTocDAO().getArticleTocAsXml(nref);
      
      // Only TOC XML with "section" after its first character is transformed; anything else,
      // including null, returns null, and the print placeholder is left as it was.
      if(articleTocXml != null && articleTocXml.indexOf("section") > 0)
      {
          // transform to HTML using xsl
          ArticleTocView articleTocView = new ArticleTocView(getResourceTransformer());

          // xml->html:
          TransformResult result = articleTocView.transform(articleTocXml, null);
          return result.getResult();
      }
      else
          return null;
  }

  public ArticleDAO getArticleDAO()
  {
    return _articleDAO;
  }

  public void setArticleDAO(ArticleDAO articleDAO)
  {
    _articleDAO = articleDAO;
  }

  public ArticleTocDAO getArticleTocDAO()
  {
      return _articleTocDAO;
  }

  public void setArticleTocDAO(ArticleTocDAO articleTocDAO)
  {
        _articleTocDAO = articleTocDAO;
  }

  public MyDocumentsDAO getMyDocumentsDAO()
  {
      return _myDocumentsDAO;
  }

  public void setMyDocumentsDAO(MyDocumentsDAO dao)
  {
    _myDocumentsDAO = dao;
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
