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

/**
 * Serves article pages for the protocol: loads the article HTML, rewrites it for screen or print,
 * streams it as UTF-8 and updates the browser panels.
 */
public class ArticleController extends EuProtocolListener {
    private static final Category _LOG = Category.getInstance(ArticleController.class);

    private ArticleContentProvider _articleContentProvider;

    @Override
    public void onOpen(EuProtocolEvent e) {
        String relatedThemes = "";
        
        try {
            Date startTime = new Date();
            String articleTitle = "";
            
            // get URI parameters to retrieve article content
            UriHelper uriHelper = new UriHelper(e.getURL());
            // The nref is taken as given; a missing parameter reaches the content provider as
            // null.
            String nref = uriHelper.getParam("nref");
            
            //set current article nref to browser
            ArticleBrowser.nref=nref;

            // are we in 'print' mode?        
            boolean print = uriHelper.getParam("print") != null && uriHelper.getParam("print").equalsIgnoreCase("ok");
            
            // retrieve HTML contents
            String articleWithNotes = getArticleContentProvider().getContentWithNotes(nref);
            String completeArticle = getArticleContentProvider().getContent(nref);

            // An empty or blank annotated version leaves the plain article untouched; otherwise
            // everything before the header marker is kept and the annotated body replaces the
            // rest.
            if (articleWithNotes == null || articleWithNotes.trim().length() == 0) {
            } else {
                // keep the article content before header '<!--HEADER-->' and append the annotated version
                completeArticle = completeArticle.substring(0, completeArticle.indexOf("<!--HEADER-->")) + articleWithNotes + "</body></html>";
            }

            if(!print){

                // Both markers must be present; if either is missing, indexOf gives -1 and
                // substring throws, which the catch turns into a failed request.
                int start = completeArticle.indexOf("<!--HEADER-->");
                int end = completeArticle.indexOf("<!--!HEADER-->");

                // split article into header and body (footnotes (notes de bas de page) are included in the body)
                String title = completeArticle.substring(start, end);  // retrieve just the article header milestones, ex '<div class="title">La Ligue démocrate chrétienne en Belgique</div>'
                // The opening marker loses its closing dashes and the closing marker loses its
                // opening ones, so the text between them becomes one HTML comment and the header
                // no longer renders in the body.
                completeArticle = completeArticle.replace("<!--HEADER-->", "<!--HEADER")
                                                 .replace("<!--!HEADER-->", "!HEADER-->"); // turn the header block between the milestones into an HTML comment

                // extract the related themes and hide the associated subjects block
                if(completeArticle.indexOf("<ul>")!=-1 && completeArticle.indexOf("<div class=\"associated-subjects\">")!=-1) {
                    // The themes are the inner text of the first list inside the
                    // associated-subjects block.
                    int closingAssociatedIndex = completeArticle.indexOf("</ul>",completeArticle.indexOf("<ul>", completeArticle.indexOf("<div class=\"associated-subjects\">")));
                    // Adding 4 skips the four characters of the opening list tag.
                    relatedThemes = completeArticle.substring(completeArticle.indexOf("<ul>", completeArticle.indexOf("<div class=\"associated-subjects\">")) + 4 , closingAssociatedIndex);
                    // The block runs from the associated-subjects div to the first closing div
                    // after its list; adding 6 keeps the six characters of that closing tag.
                    String completeRelatedThemes = completeArticle.substring(completeArticle.indexOf("<div class=\"associated-subjects\">"), completeArticle.indexOf("</div>",
                                                                                                                                                                             completeArticle.indexOf("<ul>", completeArticle.indexOf("<div class=\"associated-subjects\">")))+6);

                    // The block is wrapped in a comment rather than removed, so it stays in the
                    // page source but is not shown.
                    completeArticle = completeArticle.replace(completeRelatedThemes, "<!--" + completeRelatedThemes + "-->");
                }
                else
                    relatedThemes = "";
                
                ArticleBrowser articlePanel = ArticleBrowser.getInstance();
                                
                // keep only the title div from the header
                title = title.substring(title.indexOf("<div class=\"title\">") , title.indexOf("</div>",
                                                                                                title.indexOf("<div class=\"title\">"))+6); 
                // Kept only for the timing log line at the end.
                articleTitle = title;
                // update header panel of article browser with new article informations
                articlePanel.setTitle(title, nref);
                // update article browser sidebar with new article informations
                articlePanel.initSidebar(nref);
    
                ComplementBrowser complementPanel = ComplementBrowser.getInstance();
                // The title div is turned into a span so it sits inline after the fixed label
                // inside the bordered div.
                complementPanel.setTitle("<div class=\"titlebottomborder\"><span class=\"smalltitle\">Autres compléments pour l'article : </span>" + title.replaceFirst("<div", "<span").replaceAll("</div", "</span") + "</div>");
                ComplementBrowser.getInstance().initSidebar(nref,relatedThemes);
            
            } 

            else {
                // Print mode skips the header and themes handling, so the header markers stay as
                // they are.
                String toc = getArticleContentProvider().getToc(nref);	
                if(toc!=null){
                	// Image paths in the table of contents are made absolute under the docroot.
                	toc = toc.replaceAll("images/", "/docroot/images/");
                    // store the printable table of contents in the 'printTOC' element
                    completeArticle = completeArticle.replaceFirst("<div id=\"printTOC\"(/?></div>|/>)", "<div id=\"printTOC\">" + toc + "</div>");
                }

                // add link to printable css stylesheet on the page
                completeArticle = completeArticle.replaceFirst("<!--PRINT CSS-->", "<link rel=\"stylesheet\" type=\"text/css\" href=\"/docroot/css/UEArticlePrint.css\" />"); 
                
            }
            
            // set the document base to the local 'html' directory so relative links resolve
            String htmlBase = "<base href=\"" + new File("html").toURL().toExternalForm()+ "\"/>";
            // Only the first base element is replaced; a page without one gets no base and
            // relative links resolve against the request URL.
            completeArticle = completeArticle.replaceFirst("<base/?>(</base>)?", htmlBase);
            // Article links are rerouted to the popup handler so following them opens a popup
            // instead of replacing the current article.
            completeArticle = completeArticle.replaceAll("/article/nochangeControlPanel", "/showarticlepopup/nochangeControlPanel"); 
            completeArticle = completeArticle.replaceAll("/authordesc/nochangeControlPanel/\\?authorId=", "/authordesc/nochangeControlPanel/\\?isArticlePopup=no&authorId=");
            
            // stop the result browser
            ResultBrowser.getInstance().stop();

            // The order start, data, stop is required by the protocol event; the tab state is
            // updated only after the response has been sent.
            e.onStartRequest(Constants.MIME_HTML);
            byte[] utf8Bytes = completeArticle.getBytes("UTF8");  // encode the HTML in UTF8
            e.onDataAvailable(utf8Bytes);
            e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
            
            // update the tab buttons state
            TabbedBrowser.getInstance().setSelectedButtonsState(false, true, false);
            
            Date endTime = new Date();
            
            // Logged at error level so the timing always appears whatever the configured
            // threshold.
            _LOG.error("Open article: " + articleTitle + " time: [" + (endTime.getTime() - startTime.getTime()) + "]");
        }
        catch (Exception e1) {
            _LOG.error("Article controller onOpen : ", e1);
            // Any failure in parsing, string slicing or encoding ends the request as failed; if
            // the failure occurs after the stop call, stop is called a second time.
            e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    public void setArticleContentProvider(ArticleContentProvider articleContentProvider) {
        _articleContentProvider = articleContentProvider;
    }

    public ArticleContentProvider getArticleContentProvider() {
        return _articleContentProvider;
    }
}
