/*
 * Fills the complement panel for the article currently open in ArticleBrowser, choosing one of
 * three pages from the "pagetype" URL parameter. The default page shows complement XML. When that
 * page has nothing to show, it reloads the panel as an ARTICLES page. When ARTICLES has nothing to
 * show and the panel holds themes, it reloads as a THEME page for the first theme. Each page sets
 * the panel title and asks the injected ArticleContentProvider for HTML, which is then streamed
 * back through the protocol event. Any exception ends the request as REQUEST_FAILED.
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

public class ComplementController extends EuProtocolListener
{
	private static final Category _LOG = Category.getInstance(ComplementController.class);

	/**
	 * The names must match the "pagetype" values exactly, because valueOf maps the parameter
	 * straight onto them.
	 */
	private enum SEARCHTYPE
	{
		ARTICLES, THEME, DEFAULT;
	}

	/**
	 * Set through setArticleContentProvider; every branch of onOpen calls it.
	 */
	private ArticleContentProvider _articleContentProvider;


	@Override
	public void onOpen(EuProtocolEvent protocolEvent)
	{
		try
		{
			ComplementBrowser complementPanel = ComplementBrowser.getInstance();

			String type = "";
			UriHelper uriHelper = new UriHelper(protocolEvent.getURL());
			String nref = uriHelper.getParam("nref");
			// A missing or empty "pagetype" selects DEFAULT.
			if (uriHelper.getParam("pagetype") != null && !uriHelper.getParam("pagetype").equals(""))
			{
				type = uriHelper.getParam("pagetype");
			}
			else
			{
				type = "DEFAULT";
			}

			// An unknown or lower-case value makes valueOf throw, and the catch then fails the
			// request.
			SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);
			byte[] utf8Bytes = null;
			switch (searchType)
			{

				case ARTICLES:
					String napp = uriHelper.getParam("napp");
					String spage = uriHelper.getParam("page");
					String smode = uriHelper.getParam("mode");
					String sresultmodetype = uriHelper.getParam("resultmodetype");


					{
						// Defaults are page 1, mode "2" and result mode type "0"; a non-numeric
						// page throws and fails the request.
						int page = spage == null ? 1 : Integer.parseInt(spage);
						String mode = smode == null ? "2" : smode;
						String resultmodetype = sresultmodetype == null ? "0" : sresultmodetype;

						HashMap<String, String> params = new HashMap<String, String>();
						params.put("currentPage", String.valueOf(page));
						params.put("napp", napp);
						params.put("nref", nref);
						params.put("mode", mode);
						params.put("resulttype", "INDEXEDRESULTS");
						params.put("resultmodetype", resultmodetype);
						params.put("protocolName", "complement");
						params.put("pagetype", type);

						// Nested div tags in the article title become spans, so the title sits
						// inside the single outer div.
						complementPanel
								.setTitle("<div class=\"titlebottomborder\"><span class=\"smalltitle\">Articles liés au document : </span>" +
										  ArticleBrowser.getInstance().getTitle()
										  .replaceAll("<div", "<span")
										  .replaceAll("</div", "</span") +
										  "</div>");

						String completeArticle = getArticleContentProvider().getRelatedArticle(nref, params);

						if (completeArticle != null && !completeArticle.equals(""))
						{
							utf8Bytes = completeArticle.getBytes("UTF8");
						}
						else
						{
							// In this branch utf8Bytes stays null, and the panel is refilled by
							// the THEME load that is started here.
							if (ComplementBrowser.getInstance().getLenghtThemList() > 0)
							{
								System.err.println("Theme size" + ComplementBrowser.getInstance().getLenghtThemList());

								// The first theme entry is selected in the list before its page is
								// loaded, so the selection matches the content shown.
								String napps = ComplementBrowser.getInstance().getThemListFirstIndexId();
								ComplementBrowser.getInstance().setSelectIndexThemList();
								ComplementBrowser.getInstance().loadUrl("/complement/" +
																		AbstractControlPanel.CARD_NOCHANGE +
																		"/?nref=" + ArticleBrowser.getInstance().getNREF() +
																		"&napp=" + napps + "&pagetype=THEME");
							}
							else
							{
								// With no related articles and no themes, the title is cleared and
								// an empty body is sent.
								complementPanel.setTitle("");
								utf8Bytes = "".getBytes("UTF8");
							}
						}

						break;
					}

				case THEME:
					// A missing or non-numeric "napp" throws here and fails the request.
					String ArticleTree = getArticleContentProvider().getArticleBreadCrumb(Integer.parseInt(uriHelper.getParam("napp")));

					complementPanel
							.setTitle("<span class=\"smalltitle\">Articles liés au thème :</span><br/><span class=\"breadcrumb\">" +
									  ArticleTree + "</span>");

					String article = getArticleContentProvider().getArticles(Integer.parseInt(uriHelper.getParam("napp")));
					utf8Bytes = article.getBytes("UTF8");
					break;

				default:

					complementPanel
							.setTitle("<div class=\"titlebottomborder\"><span class=\"smalltitle\">Autres compléments pour l'article : </span>" +
									  ArticleBrowser.getInstance().getTitle()
									  .replaceAll("<div", "<span")
									  .replaceAll("</div", "</span") +
									  "</div>");

					String completeBibliography = getArticleContentProvider().getComplementXml(nref);

					// An empty biblio div counts as having no complement, the same as a null or
					// empty string.
					if (completeBibliography != null && !completeBibliography.equals("") &&
						!completeBibliography.contains("<div id=\"biblio\"></div>"))
					{
						utf8Bytes = completeBibliography.getBytes("UTF8");
					}
					else
					{
						// Falls back to the ARTICLES page for the current article's reference;
						// utf8Bytes stays null for this request.
						ComplementBrowser.getInstance().loadUrl("/complement/" +
																AbstractControlPanel.CARD_NOCHANGE +
																"/?nref=" + ArticleBrowser.getInstance().getNREF() +
																"&pagetype=ARTICLES");
					}

					break;
			}

			protocolEvent.onStartRequest(Constants.MIME_HTML);
			protocolEvent.onDataAvailable(utf8Bytes);
			protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
		}
		catch (Exception e)
		{
			// The request is marked failed before the error is logged.
			protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
			_LOG.error("ComplementController on Open: ", e);
		}
	}

	public void setArticleContentProvider(ArticleContentProvider articleContentProvider)
	{
		_articleContentProvider = articleContentProvider;
	}

	public ArticleContentProvider getArticleContentProvider()
	{
		return _articleContentProvider;
	}
}
