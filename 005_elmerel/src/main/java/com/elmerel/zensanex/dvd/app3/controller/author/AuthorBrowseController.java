/*
 * Serves author-page requests by reading the request URL's "pagetype" parameter and picking one of
 * three branches. ARTICLESLIST builds a parameter map and asks the ResultContentProvider for an
 * HTML article list. LOADARTICLES hands an "nref" to the article browser and returns without
 * calling the event's callbacks. Any other branch resets the control panel and serves a static
 * home page. The HTML is sent through the event's start, data and stop calls. The content provider
 * must be set through the setter before an ARTICLESLIST request arrives.
 */
package com.elmerel.zensanex.dvd.app3.controller.author;

import com.elmerel.zensanex.dvd.app3.controller.tabbedbrowsing.ResultContentProvider;
import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.author.AuthorBrowseControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import java.util.HashMap;

import org.apache.log4j.Category;

public class AuthorBrowseController extends EuProtocolListener
{

    private enum SEARCHTYPE
    {
        ARTICLESLIST, LOADARTICLES, DEFAULT
    }

    private static final Category _LOG = Category.getInstance(AuthorBrowseController.class);

    private AuthorBrowseControlPanel _controlPanel;
    private ResultContentProvider _resultContentProvider;

    public AuthorBrowseController(AuthorBrowseControlPanel controlPanel)
    {
        _controlPanel = controlPanel;
    }

    @Override
    public void onOpen(EuProtocolEvent pe)
    {
        try
        {
            // The empty initial value is always replaced below; a missing "pagetype" becomes
            // "DEFAULT".
            String type = "";
            UriHelper uriHelper = new UriHelper(pe.getURL());
            String authorId = uriHelper.getParam("authorId");
            if (uriHelper.getParam("pagetype") == null)
                type = "DEFAULT";
            else
                type = uriHelper.getParam("pagetype");

            // valueOf is case-sensitive and throws for unknown names, so "articleslist" or "foo"
            // ends in the catch block with REQUEST_FAILED.
            SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);

            byte[] data = null;
            switch (searchType)
            {
                case ARTICLESLIST:

                    HashMap<String, String> params = new HashMap<String, String>();
                    String spage = uriHelper.getParam("page");
                    // A missing "page" gives page 1 and "page=3" gives currentPage "3". A
                    // non-numeric value throws NumberFormatException and the request fails.
                    int page = spage == null ? 1 : Integer.parseInt(spage);

                    params.put("currentPage", String.valueOf(page));
                    params.put("authorId", authorId);
                    params.put("protocolName" , "author");
                    params.put("pagetype", type);
                
                    // If no provider was set this throws a NullPointerException, which is reported
                    // as REQUEST_FAILED.
                    String article = getResultContentProvider().getArticleListAuthors(authorId, params);
                    data = article.getBytes("UTF8");
                    break;
                case LOADARTICLES:
                    MainBrowser.getInstance().stop();

                    ArticleBrowser.loadArticle(uriHelper.getParam("nref"));
                    // Returning here skips the start, data and stop calls below, so this request
                    // sends no HTML and no status.
                    return;
                default:
                    _controlPanel.reinitDisplay();
                    data = getStaticView("/homepages/authorBrowseHome.html").getBytes("UTF8");
                    break;
            }
            // The calls must go in this order: declare the MIME type, push the bytes, then close
            // with OK.
            pe.onStartRequest(Constants.MIME_HTML);
            pe.onDataAvailable(data);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
        }
        catch (Exception e)
        {
            _LOG.error("AuthorBrowseController.onOpen: ", e);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    public String getTitle(String title)
    {
        return title;
    }

    /**
     * Must be called before any ARTICLESLIST request, because the getter is used without a null
     * check.
     */
    public void setResultContentProvider(ResultContentProvider resultContentProvider)
    {
        _resultContentProvider = resultContentProvider;
    }

    public ResultContentProvider getResultContentProvider()
    {
        return _resultContentProvider;
    }

}
