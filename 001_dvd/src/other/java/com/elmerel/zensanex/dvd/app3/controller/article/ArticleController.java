/*
 * Builds the HTML for an article request named by the "nref" URL parameter, for screen or, when
 * "print" equals "ok" ignoring case, for printing. Content comes from the injected
 * ArticleContentProvider, and a non-blank noted version replaces everything from the HEADER marker
 * on. The screen path hands the header to the article browser as title and sidebar and hides the
 * header block. The print path fills the printTOC div and adds a print stylesheet. Both then set a
 * base URL, reroute in-page article links to popups, and stream UTF-8.
 */
package com.elmerel.zensanex.dvd.app3.controller.article;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.util.Debug;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import java.io.File;

import org.apache.log4j.Category;

public class ArticleController extends EuProtocolListener
{

    private static final Category _LOG = Category.getInstance(ArticleController.class);
    private ArticleContentProvider _articleContentProvider;

    @Override
    public void onOpen(EuProtocolEvent e)
    {
        try
        {
            UriHelper uriHelper = new UriHelper(e.getURL());
            String nref = uriHelper.getParam("nref");
            // A missing "print" parameter or any value other than "ok" selects the screen path.
            boolean print = uriHelper.getParam("print") != null && uriHelper.getParam("print").equalsIgnoreCase("ok");

            String articleWithNotes = getArticleContentProvider().getContentWithNotes(nref);
            String completeArticle = getArticleContentProvider().getContent(nref);


            if (articleWithNotes != null && articleWithNotes.trim().length() != 0)
            {
                // With "x<!--HEADER-->h<!--!HEADER-->b</body></html>" and notes "N" the result is
                // "xN</body></html>"; a missing HEADER marker makes indexOf return -1 and
                // substring throw.
                completeArticle = completeArticle.substring(0, completeArticle.indexOf("<!--HEADER-->")) + articleWithNotes + "</body></html>";
            }

            if (!print) //not a print
            {
                int start = completeArticle.indexOf("<!--HEADER-->");
                int end = completeArticle.indexOf("<!--!HEADER-->");
                // The title runs from the opening marker, included, up to the closing marker,
                // excluded; both markers must be present in that order or substring throws.
                String title = completeArticle.substring(start, end);
                // Turns the two markers into one HTML comment, "<!--HEADER ... !HEADER-->", so the
                // header block is not rendered in the page.
                completeArticle = completeArticle.replace("<!--HEADER-->", "<!--HEADER").replace("<!--!HEADER-->", "!HEADER-->");
                // pass title+nref to the sidebar
                ArticleBrowser articlePanel = ArticleBrowser.getInstance();
                articlePanel.setTitle(title, nref);
                
                articlePanel.initSidebar(nref);
                
            }
            else
            {
                // generated toc, transform to html
                String toc = getArticleContentProvider().getToc(nref);
                if (toc != null)
                {
                    // Image paths inside the generated TOC are rewritten to point under
                    // /docroot/images/.
                    toc = toc.replaceAll("images/", "/docroot/images/");
                    // Matches an empty or self-closing printTOC placeholder; a null TOC leaves the
                    // placeholder untouched.
                    completeArticle = completeArticle.replaceFirst("<div id=\"printTOC\"/?>(</div>)?", "<div id=\"printTOC\">" + toc + "</div>");
                }
                //set css for print version
                completeArticle = completeArticle.replaceFirst("<!--PRINT CSS-->", "<link rel=\"stylesheet\" type=\"text/css\" href=\"/docroot/css/UEArticlePrint.css\" />");
            }

            // File("html") resolves against the working directory, so relative links in the
            // article resolve as file: URLs under the local html folder.
            String htmlBase = "<base href=\"" + new File("html").toURL().toExternalForm() + "\"/>";
            // Only the first "<base>", "<base/>" or "<base></base>" placeholder is replaced.
            completeArticle = completeArticle.replaceFirst("<base/?>(</base>)?", htmlBase);

            // article links inside the page open as popups
            completeArticle = completeArticle.replaceAll("/article/nochangeControlPanel", "/showarticlepopup/nochangeControlPanel");

            Debug.saveIntoFile("test/article.htm", completeArticle);

            // start
            e.onStartRequest(Constants.MIME_HTML);
            byte[] utf8Bytes = completeArticle.getBytes("UTF8");
            e.onDataAvailable(utf8Bytes);
            e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);

        }
        catch (Exception e1)
        {
            _LOG.error("Article controller onOpen : ", e1);
            e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    public void setArticleContentProvider(ArticleContentProvider articleContentProvider)
    {
        this._articleContentProvider = articleContentProvider;
    }

    public ArticleContentProvider getArticleContentProvider()
    {
        return _articleContentProvider;
    }
}
