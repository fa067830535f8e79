/*
 * Supplies article content from XML. getContent loads the article XML through the article DAO and
 * turns it into HTML with an ArticleView built on first use. It then runs the result through
 * Conversion.mathConversion. Noted versions come straight from the documents DAO as HTML, and
 * getToc transforms the TOC XML with a fresh ArticleTocView, returning null when no section is
 * found. All collaborators are injected through setters before use.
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

public class ArticleXsl implements ArticleContentProvider
{

    private SimpleResourceTransformer _resourceTransformer;
    private ArticleDAO _articleDAO = null;
    private ArticleTocDAO _articleTocDAO = null;
    private MyDocumentsDAO _myDocumentsDAO = null;
    private ArticleView _articleView;

    public String getContent(String nref) throws Exception
    {
        // retrieve article
        String xml = getArticleDAO().getArticleXml(nref);

        // transform to HTML using xsl
        if (_articleView == null) _articleView = new ArticleView(getResourceTransformer());

        TransformResult result = _articleView.transform(xml, null);
        return Conversion.mathConversion(result.getResult());
    }

    public String getContentWithNotes(String nref) throws Exception
    {
        return _myDocumentsDAO.getDocHtml(nref);
    }

    public String getToc(String nref) throws Exception
    {
        // retrieve article TOC
        String articleTocXml = getArticleTocDAO().getArticleTocAsXml(nref);

        // indexOf > 0 needs "section" after the first character, so a missing or empty TOC, or one
        // starting with that word, yields null, which the controller treats as no TOC.
        if (articleTocXml != null && articleTocXml.indexOf("section") > 0)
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

    public void setArticleDAO(ArticleDAO articleDAO)
    {
        _articleDAO = articleDAO;
    }

    public ArticleDAO getArticleDAO()
    {
        return _articleDAO;
    }

    public void setArticleTocDAO(ArticleTocDAO articleDAO)
    {
        _articleTocDAO = articleDAO;
    }

    public ArticleTocDAO getArticleTocDAO()
    {
        return _articleTocDAO;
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
        _resourceTransformer = resourceTransformer;
    }
}
