/*
 * Serves article pages on its protocol. It reads nref and print from the URL, takes the article
 * from the injected provider, and may swap in notes HTML. For screen display it moves the header
 * block into the panel title; for print it fills in the table of contents. Finally it sets a local
 * base tag and streams UTF-8.
 */
package com.elmerel.zensanex.dvd.app3.controller.article;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.util.Debug;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import java.io.File;

import org.apache.log4j.Category;

public class ArticleController extends BaseController
{
  private static final Category _LOG = Category.getInstance(ArticleController.class);
  private ArticleContentProvider _articleContentProvider;

  public ArticleController(String protocol, EventDispatcher eventDispatcher)
  {
    super(eventDispatcher);
    eventDispatcher.registerProtocolListener(protocol, this);
  }

  @Override
  public void onOpen(ProtocolEvent e)
  {
    try
    {
      UriHelper uriHelper = new UriHelper(e.getURL());
      String nref = uriHelper.getParam("nref");
      // Print mode applies only when print equals "ok", ignoring case. A missing or different
      // value means screen mode.
      boolean print = uriHelper.getParam("print") != null && uriHelper.getParam("print").equalsIgnoreCase("ok");

      String articleWithNotes = getArticleContentProvider().getContentWithNotes(nref);

      String completeArticle = getArticleContentProvider().getContent(nref);

      if (articleWithNotes != null && articleWithNotes.trim().length() != 0)
      {
        // Keeps the text before the header marker and appends the notes plus closing tags. Without
        // the marker, indexOf returns -1 and substring throws.
        completeArticle = completeArticle.substring(0, completeArticle.indexOf("<!--HEADER-->")) + articleWithNotes + "</body></html>";
      }

      if (!print)
      {

        int start = completeArticle.indexOf("<!--HEADER-->");
        int end = completeArticle.indexOf("<!--!HEADER-->");
        String title = completeArticle.substring(start, end);
        // Rewriting both markers turns the header block into one HTML comment, so the page hides
        // it while the title keeps it, opening marker included.
        completeArticle = completeArticle.replace("<!--HEADER-->", "<!--HEADER");
        completeArticle = completeArticle.replace("<!--!HEADER-->", "!HEADER-->");

        ArticleBrowser articlePanel = GlobalResources.getArticleBrowserPanel();
        articlePanel.setTitle(title, nref);
        articlePanel.initSidebar(nref);
      }
      else
      {
        String toc = getArticleContentProvider().getToc(nref);

        if (toc != null)
        {
          completeArticle = completeArticle.replaceFirst("<div id=\"printTOC\"/?>(</div>)?", "<div id=\"printTOC\">" + toc + "</div>");
        }
      }

      String htmlBase = "<base href=\"" + new File("html").toURL().toExternalForm() + "\"/>";
      // Only the first base tag is replaced, so relative links resolve against the html directory
      // under the working directory.
      completeArticle = completeArticle.replaceFirst("<base/?>(</base>)?", htmlBase);

      Debug.saveIntoFile("C:/working/bcom/zensanex/zensanex-dvd-app3/html/toto.htm", completeArticle);

      e.onStartRequest("text/html");
      byte[] utf8Bytes = completeArticle.getBytes("UTF8");
      e.onDataAvailable(utf8Bytes);
    }
    catch (Exception e1)
    {
      _LOG.error("Article controller onOpen : ", e1);
    }
    finally
    {
      e.onStopRequest(ProtocolEvent.REQUEST_OK);
    }

  }

  public void setArticleContentProvider(ArticleContentProvider articleContentProvider)
  {
    this._articleContentProvider = articleContentProvider;
  }

  public ArticleContentProvider getArticleContentProvider()
  {
    return this._articleContentProvider;
  }

}
