/*
 * Builds the HTML page for an article request. It reads "nref" and "print" from the URL, fetches
 * the rendered article and any notes version from the injected provider, and edits the HTML as a
 * string. For screen display it hides the header block and the associated-subjects list and hands
 * the title and related themes to the article and complement panels. For print it inserts the
 * table of contents and a print stylesheet. Both paths then rewrite the base and popup links, send
 * UTF-8 bytes through the event callbacks and update the tab buttons.
 */
package com.elmerel.zensanex.dvd.app3.controller.article;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ComplementBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TabbedBrowser;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import java.io.File;
import java.util.Date;

import org.apache.log4j.Category;

public class ArticleController extends EuProtocolListener {

  private static final Category _LOG = Category.getInstance(ArticleController.class);

  private ArticleContentProvider _articleContentProvider;

  public ArticleController() {
  }

  public void onOpen(EuProtocolEvent e) {
    String relatedThemes = "";
    try {
      Date startTime = new Date();
      String articleTile = "";

      UriHelper uriHelper = new UriHelper(e.getURL());
      String nref = uriHelper.getParam("nref");
      // Stored in a static field of ArticleBrowser before any fetching, so it changes even if this
      // request later fails.
      ArticleBrowser.nref = nref;

      // Print mode is chosen only when print equals "ok" ignoring case; a missing or any other
      // value means screen display.
      boolean print = uriHelper.getParam("print") != null
          && uriHelper.getParam("print").equalsIgnoreCase("ok");

      String articleWithNotes = getArticleContentProvider().getContentWithNotes(nref);

      String completeArticle = getArticleContentProvider().getContent(nref);

      if (!(articleWithNotes == null || articleWithNotes.trim().length() == 0)) {
        // Keeps everything before the first <!--HEADER--> and appends the notes version, so on the
        // screen path the header markers must now come from the notes HTML.
        completeArticle = completeArticle.substring(0, completeArticle
            .indexOf("<!--HEADER-->"))
            + articleWithNotes + "</body></html>";
      }

      if (!print) {
        // get the index of the title start and end
        int start = completeArticle.indexOf("<!--HEADER-->");
        int end = completeArticle.indexOf("<!--!HEADER-->");
        // If either marker is missing, indexOf gives -1 and substring throws, which fails the
        // whole request.
        String title = completeArticle.substring(start, end);

        // turn the header markers into a comment so the header is hidden
        completeArticle = completeArticle.replace("<!--HEADER-->", "<!--HEADER").replace(
            "<!--!HEADER-->", "!HEADER-->");

        // enclosed in comment associated subject that are in the main article
        // just put them in the sidebar
        if (!(completeArticle.indexOf("<ul>") == -1)
            && !(completeArticle.indexOf("<div class=\"associated-subjects\">") == -1)) {

          // get the content of the associated subjects list
          int openingAssociatedIndex = completeArticle.indexOf("<ul>", completeArticle
              .indexOf("<div class=\"associated-subjects\">"));
          int closingAssociatedIndex = completeArticle.indexOf("</ul>", openingAssociatedIndex);
          // Takes the inner text of the first <ul> after the associated-subjects div; +4 skips the
          // "<ul>" tag, so "<ul><li>A</li></ul>" yields "<li>A</li>".
          relatedThemes = completeArticle.substring(
              openingAssociatedIndex + 4, closingAssociatedIndex);

          // Spans from the div opening to the end of the first "</div>" after its <ul> (+6 is the
          // length of "</div>"); the span is then wrapped in an HTML comment so the list is hidden
          // in the page while its items go to the sidebar.
          String completeRelatedThemes = completeArticle.substring(completeArticle
              .indexOf("<div class=\"associated-subjects\">"), completeArticle.indexOf("</div>",
              completeArticle.indexOf("<ul>", completeArticle
                  .indexOf("<div class=\"associated-subjects\">"))) + 6);

          completeArticle = completeArticle.replace(completeRelatedThemes, "<!--"
              + completeRelatedThemes + "-->");
        } else {
          relatedThemes = "";
        }

        ArticleBrowser articlePanel = ArticleBrowser.getInstance();
        // Narrows the header slice to the first title div including its closing tag (+6 for
        // "</div>"); throws if the header holds no title div.
        title = title.substring(title.indexOf("<div class=\"title\">"), title.indexOf("</div>",
            title.indexOf("<div class=\"title\">")) + 6);
        articleTile = title;
        articlePanel.setTitle(title, nref);
        articlePanel.initSidebar(nref);

        ComplementBrowser complementPanel = ComplementBrowser.getInstance();
        // Reuses the title with its first opening div and all closing divs turned into spans,
        // placed after the label inside a bordered div.
        complementPanel
            .setTitle("<div class=\"titlebottomborder\"><span class=\"smalltitle\">Autres compl\u00ef\u00bf\u00bdments pour l'article : </span>"
                + title.replaceFirst("<div", "<span").replaceAll("</div", "</span")
                + "</div>");
        ComplementBrowser.getInstance().initSidebar(nref, relatedThemes);

      } else {
        // May be null, in which case the printTOC placeholder is left as it is.
        String toc = getArticleContentProvider().getToc(nref);

        if (toc != null) {
          toc = toc.replaceAll("images/", "/docroot/images/");
          // The pattern matches the first of <div id="printTOC"></div>, <div id="printTOC"/></div>
          // or <div id="printTOC"/>, and puts the TOC inside that div.
          completeArticle = completeArticle.replaceFirst(
              "<div id=\"printTOC\"(/?></div>|/>)", "<div id=\"printTOC\">" + toc + "</div>");

        }

        completeArticle = completeArticle
            .replaceFirst(
                "<!--PRINT CSS-->",
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"/docroot/css/UEArticlePrint.css\" />");
      }

      // change the HTML BASE
      String htmlBase = "<base href=\"" + new File("html").toURL().toExternalForm()
          + "\"/>";
      // Replaces the first <base>, <base/> or <base></base> tag with one pointing at the "html"
      // directory resolved against the working directory; pages without such a tag keep their
      // links unchanged.
      completeArticle = completeArticle.replaceFirst("<base/?>(</base>)?", htmlBase);

      // Sends in-article links to popup variants; in the replacement below, \\? yields a literal
      // "?" before the added isArticlePopup=no parameter.
      completeArticle = completeArticle.replaceAll("/article/nochangeControlPanel",
          "/showarticlepopup/nochangeControlPanel");
      completeArticle = completeArticle.replaceAll(
          "/authordesc/nochangeControlPanel/\\?authorId=",
          "/authordesc/nochangeControlPanel/\\?isArticlePopup=no&authorId=");

      ResultBrowser.getInstance().stop();

      e.onStartRequest(Constants.MIME_HTML);

      byte[] utf8Bytes = completeArticle.getBytes("UTF8");

      e.onDataAvailable(utf8Bytes);
      e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
      TabbedBrowser.getInstance().setSelectedButtonsState(false, true, false);

      Date endTime = new Date();
      // Logs the elapsed milliseconds at error level together with the title markup, which stays
      // empty in print mode.
      _LOG.error("Open article: " + articleTile + " time: ["
          + (endTime.getTime() - startTime.getTime()) + "]");
    } catch (Exception e1) {
      _LOG.error("Article controller onOpen : ", e1);
      e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
    }

  }

  public void setArticleContentProvider(ArticleContentProvider articleContentProvider) {
    this._articleContentProvider = articleContentProvider;
  }

  public ArticleContentProvider getArticleContentProvider() {
    return _articleContentProvider;
  }

}
