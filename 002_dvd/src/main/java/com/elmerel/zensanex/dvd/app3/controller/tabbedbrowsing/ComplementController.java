/*
 * Answers requests for the complement panel by reading the request URL's pagetype and building one
 * of three HTML bodies through the ArticleContentProvider: articles related to a document, the
 * article list of a theme, or the article's other complements. Each branch also sets the
 * ComplementBrowser title, and the article branches copy the current title from the ArticleBrowser
 * singleton into it. The body is encoded as UTF-8 and streamed back through the event's start,
 * data and stop callbacks. Any exception on the way ends the request as REQUEST_FAILED. The
 * provider is injected through the setter and is used on every branch.
 */
package com.elmerel.zensanex.dvd.app3.controller.tabbedbrowsing;

import com.elmerel.zensanex.dvd.app3.controller.article.ArticleContentProvider;
import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ComplementBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import java.util.HashMap;

import org.apache.log4j.Category;

public class ComplementController extends EuProtocolListener {

	private static final Category _LOG = Category.getInstance(ComplementController.class);
	/**
	 * Injected content source. Every switch branch calls it, so onOpen cannot build a body until
	 * the setter has run.
	 */
	private ArticleContentProvider _articleContentProvider;
	
	@Override
	public void onOpen(EuProtocolEvent pe) {
		try{
			ComplementBrowser complementPanel = ComplementBrowser.getInstance();
			String type = "";
			UriHelper uriHelper = new UriHelper(pe.getURL());
			String nref = uriHelper.getParam("nref");
			// A missing or empty pagetype selects DEFAULT. Any other value must match an enum
			// constant name exactly. Otherwise valueOf throws, and the catch block reports
			// REQUEST_FAILED.
			if(uriHelper.getParam("pagetype") == null || uriHelper.getParam("pagetype").equals("")){
				type = "DEFAULT";
			}else{
				type = uriHelper.getParam("pagetype");
			}
			
			SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);
			byte[] utf8Bytes = null;
			String completeArticle = "";
			switch (searchType) {
			case ARTICLES:
				
				String napp = uriHelper.getParam("napp");
				
				String spage = uriHelper.getParam("page");
				String smode = uriHelper.getParam("mode");
				String sresultmodetype = uriHelper.getParam("resultmodetype");

				// Missing paging parameters fall back to page 1, mode "2" and resultmodetype "0".
				// For example, "?nref=A12&napp=7&pagetype=ARTICLES" yields currentPage "1". A
				// non-numeric page throws NumberFormatException and fails the request.
				int page = (spage == null) ? 1 : Integer.parseInt(spage);
				String mode = (smode == null) ? "2" : smode;
				String resultmodetype = (sresultmodetype == null) ? "0"
						: sresultmodetype;

				HashMap<String, String> params = new HashMap<String, String>();

				params.put("currentPage", String.valueOf(page));
				params.put("napp", napp);
				params.put("nref", nref);
				params.put("mode", mode);
				params.put("resulttype", "INDEXEDRESULTS");
				params.put("resultmodetype", resultmodetype);
				params.put("protocolName", "complement");
				params.put("pagetype", type);
				
				// The current article title is wrapped in a div, and its div tags are rewritten as
				// spans. For example, "<div>Rome</div>" becomes "<span>Rome</span>", so the title
				// stays inline inside the smalltitle line.
				complementPanel.setTitle("<div class=\"titlebottomborder\"><span class=\"smalltitle\">Articles liés au document : </span>"+ArticleBrowser.getInstance().getTitle().replaceAll("<div", "<span").replaceAll("</div", "</span")+"</div>");
				completeArticle = getArticleContentProvider().getRelatedArticle(nref, params);

				// An empty related-article result is treated like null and triggers the theme
				// fallback below.
				if(completeArticle != null && !completeArticle.equals("")){
					utf8Bytes = completeArticle.getBytes("UTF8");
				}else{
					// No related articles: fall back to the first theme of the list, if any
					if(ComplementBrowser.getInstance().getLengthThemList() > 0){
						System.err.println("Theme size"+ComplementBrowser.getInstance().getLengthThemList());
						String themeNapp = ComplementBrowser.getInstance().getThemListFirstIndexId();
						ComplementBrowser.getInstance().setSelectIndexThemList();
						// Redirects the panel to the first theme's article list with
						// pagetype=THEME, using the ArticleBrowser's NREF rather than the nref
						// parameter.
						ComplementBrowser.getInstance().loadUrl("/complement/"+AbstractControlPanel.CARD_NOCHANGE+"/?nref=" + ArticleBrowser.getInstance().getNREF() + "&napp="+themeNapp+"&pagetype=THEME");
					}else{
						complementPanel.setTitle("");
						utf8Bytes = "".getBytes("UTF8");
					}
				}
				break;
				
			case THEME:
				// napp must be an integer here. A missing or non-numeric value throws and ends the
				// request as failed.
				String breadcrumb = getArticleContentProvider().getArticleBreadCrumb(Integer.parseInt(uriHelper.getParam("napp")));
				complementPanel.setTitle("<span class=\"smalltitle\">Articles liés au thème :</span><br/><span class=\"breadcrumb\">"+ breadcrumb +"</span>");
				String article = getArticleContentProvider().getArticles(Integer.parseInt(uriHelper.getParam("napp")));
				utf8Bytes = article.getBytes("UTF8");
				break;
				
			default:
				complementPanel.setTitle("<div class=\"titlebottomborder\"><span class=\"smalltitle\">Autres compléments pour l'article : </span>"+ArticleBrowser.getInstance().getTitle().replaceAll("<div", "<span").replaceAll("</div", "</span")+"</div>");
				String completeBibliography = getArticleContentProvider().getComplementXml(nref);
				// A bibliography that is empty or contains only an empty biblio div is not sent as
				// the body.
				if(completeBibliography != null && !completeBibliography.equals("") && !completeBibliography.contains("<div id=\"biblio\"></div>")){
					utf8Bytes = completeBibliography.getBytes("UTF8");
				}
				break;
			}
				
			// The callbacks run in the order start, data, stop, and only after the switch has
			// chosen the bytes.
			pe.onStartRequest(Constants.MIME_HTML);
			pe.onDataAvailable(utf8Bytes);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
		} catch (Exception e) {
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
			_LOG.error("ComplementController on Open: ", e);
		}
	}
	public void setArticleContentProvider(ArticleContentProvider articleContentProvider) {
		_articleContentProvider = articleContentProvider;
	}
	public ArticleContentProvider getArticleContentProvider() {
		return _articleContentProvider;
	}
	/**
	 * Constant names must match the pagetype URL values exactly, because valueOf is
	 * case-sensitive.
	 */
	private enum SEARCHTYPE{
		ARTICLES,  THEME, DEFAULT 
	}
	
	
}
