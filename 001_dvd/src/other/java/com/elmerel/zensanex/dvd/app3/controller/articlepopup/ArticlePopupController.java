/*
 * Serves the HTML page shown inside an article popup for a URL carrying "nref" and an optional
 * "print" flag. It fetches both the plain article and the user's annotated copy, swaps in the
 * annotated body when one exists, then branches. In view mode it cuts out the header block and
 * sends it to the dialog as the title. In print mode it inlines the TOC and a print stylesheet.
 * Both paths then rewrite the base href and script/link paths, and the result is streamed back as
 * UTF-8 through the start, data and stop calls on the event.
 */
package com.elmerel.zensanex.dvd.app3.controller.articlepopup;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import java.io.File;

import org.apache.log4j.Category;

public class ArticlePopupController extends EuProtocolListener {
    private static final Category _LOG = Category.getInstance(ArticlePopupController.class);

    private ArticlePopupContentProvider _articleContentProvider;

    public ArticlePopupController() {
        super();
    }

    public void onOpen(EuProtocolEvent pe) {
        try {
            
            UriHelper uriHelper = new UriHelper(pe.getURL());
            String nref = uriHelper.getParam("nref");
            // Print mode is on only when "print" equals "ok", ignoring case; a missing parameter
            // means view mode.
            boolean print = (uriHelper.getParam("print") != null && uriHelper.getParam("print").equalsIgnoreCase("ok"));
            String articleWithNotes = this.getArticlePopupContentProvider().getContentWithNotes(nref);
            String completeArticle = this.getArticlePopupContentProvider().getContent(nref);
            //User has My Notes
            if (articleWithNotes != null && articleWithNotes.trim().length() != 0){
                // Keeps everything before the header marker and appends the notes HTML plus
                // closing tags. If the marker is missing, indexOf gives -1, substring throws, and
                // the catch block reports failure.
                completeArticle = completeArticle.substring(0,completeArticle.indexOf("<!--HEADER-->")) + articleWithNotes + "</body></html>";
            }
            String title = null;
          if (!print){
            //Remove Title from Article View
            int start = completeArticle.indexOf("<!--HEADER-->");
            // The title span runs from the opening marker up to the closing one, so it includes
            // the opening marker text itself.
            int end = completeArticle.indexOf("<!--!HEADER-->");
            
            //Send title to show in Popup Header
            title = completeArticle.substring(start,end);

            // Turn the header markers into one HTML comment so the header is hidden
            completeArticle = completeArticle.replace("<!--HEADER-->", "<!--HEADER").replace("<!--!HEADER-->",  "!HEADER-->");

            ArticlePopupDialog.setTitle(title,nref);
            } else {
              String toc = this.getArticlePopupContentProvider().getToc(nref);
              if (toc != null){
                // Relative image paths in the TOC are made absolute under /docroot so they resolve
                // from the popup page.
                toc = toc.replaceAll("images/", "/docroot/images/");
                // Matches an empty placeholder written as <div id="printTOC"/>, <div
                // id="printTOC"></div> or <div id="printTOC"/></div>, and fills it with the TOC.
                completeArticle = completeArticle.replaceFirst("<div id=\"printTOC\"(/?></div>|/>)", "<div id=\"printTOC\">"+toc+"</div>");
              }
              completeArticle = completeArticle.replaceFirst("<!--PRINT CSS-->", "<link rel=\"stylesheet\" type=\"text/css\" href=\"/docroot/css/UEArticlePrint.css\" />");
            }
            
            // The base href points at the "html" directory resolved against the process working
            // directory, matching <base>, <base/> or <base></base>.
            String htmlBase = "<base href=\"" + new File("html").toURL().toExternalForm() + "\"/>";
            completeArticle = completeArticle.replaceFirst("<base/?>(</base>)?", htmlBase);
            // Redirects article links and the script so the page talks to the popup handlers
            // instead of the main article view.
            completeArticle = completeArticle.replaceAll("/article/nochangeControlPanel", "/showarticlepopup/nochangeControlPanel");
            completeArticle = completeArticle.replaceFirst("/article/article.js", "/articlepopup/articlePopup.js");
            
            // The start, data and stop calls must follow this order for the response to be
            // delivered.
            pe.onStartRequest(Constants.MIME_HTML);
            byte[] utf8Bytes;
            utf8Bytes = completeArticle.getBytes("UTF8");
            pe.onDataAvailable(utf8Bytes);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
        } catch (Exception exc) {
            ArticlePopupController._LOG.error("Article Popup controller onOpen : ", exc);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    public void setArticlePopupContentProvider(ArticlePopupContentProvider articlePopupContentProvider) {
        this._articleContentProvider = articlePopupContentProvider;
    }

    public ArticlePopupContentProvider getArticlePopupContentProvider() {
        return this._articleContentProvider;
    }

}
