/*
 * Answers heritage protocol requests by reading the pagetype, page and authorId parameters from
 * the request URL and choosing one of four branches. The biography and load-articles branches stop
 * the main browser, open an article directly and return without sending data. The article-list and
 * default branches build HTML and stream it through onStartRequest, onDataAvailable and
 * onStopRequest, in that order. The content provider and DAO come from setters and must be set
 * before the branches that use them run. Any exception is logged and the request is stopped as
 * failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.heritage;

import com.elmerel.zensanex.dao.HeritageDAO;
import com.elmerel.zensanex.dvd.app3.controller.authorpopup.AuthorDescContentProvider;
import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.author.HeritageControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import java.util.HashMap;

import org.apache.log4j.Category;

public class HeritageController extends EuProtocolListener {

	private static final Category _LOG = Category.getInstance(HeritageController.class);
	private HeritageControlPanel _controlPanel;

	/**
	 * Constants must match the pagetype parameter exactly, because valueOf is used; an unknown or
	 * differently cased value throws and the request ends as failed.
	 */
	private enum SEARCHTYPE {
		 ARTICLESLIST
		,LOADARTICLES
		,DEFAULT
		,BIOGRAPHY
	}

	public HeritageController(HeritageControlPanel controlPanel) {
		this._controlPanel = controlPanel;
	}
	
	@Override
	public void onOpen(EuProtocolEvent protocolEvent) {
		try {
			UriHelper uriHelper = new UriHelper(protocolEvent.getURL());
			String type = "";
			// An absent or empty pagetype falls back to DEFAULT, so a URL without it shows the
			// browse home page.
			if(uriHelper.getParam("pagetype") != null && !uriHelper.getParam("pagetype").equals("")) {
				type = uriHelper.getParam("pagetype");
			} else {
				type = "DEFAULT";
			}
			HashMap<String, String> params = new HashMap<String, String>();
			String spage  = uriHelper.getParam("page");
			// A missing page parameter means page 1, and a non-numeric one throws
			// NumberFormatException, failing the request; for page=3, currentPage is stored as
			// "3".
			int page = spage == null ? 1:Integer.parseInt(spage);
			params.put("currentPage", String.valueOf(page));
			params.put("authorId", uriHelper.getParam("authorId"));
			params.put("protocolName", "heritage");
			params.put("pagetype", type);
			SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);
			String data = null;
			byte[] utf8Bytes = null;
			switch (searchType) {
				case BIOGRAPHY: {
					MainBrowser.getInstance().stop();
					// The biography is found by the author id with a "BIO-" prefix, so authorId 42
					// is looked up as "BIO-42".
					String biographyId = getHeritageDAO().getAuthorBiographyId("BIO-" + uriHelper.getParam("authorId"));
					ArticleBrowser.loadArticlePopup(biographyId, null, null);
					// Returns before the response calls at the end of the method; the article
					// popup is this branch's only output.
					return;
				}
				case LOADARTICLES: {
					MainBrowser.getInstance().stop();
					ArticleBrowser.loadArticle(uriHelper.getParam("nref"));
					return;
				}
				case ARTICLESLIST:
					data = getAuthorDescContentProvider().getArticleListAuthors(uriHelper.getParam("authorId"), params);
					utf8Bytes = data.getBytes("UTF8");
					break;
				default:
					// With no author chosen, the control panel is reset before the browse home
					// page is served.
					if(uriHelper.getParam("authorId") == null || uriHelper.getParam("authorId").equals("")) {
						this._controlPanel.reinitDisplay();
					}
					utf8Bytes = getStaticView("/homepages/heritageBrowseHome.html").getBytes("UTF8");
					break;
			}
			protocolEvent.onStartRequest(Constants.MIME_HTML);
			protocolEvent.onDataAvailable(utf8Bytes);
			protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
		} catch (Exception e) {
			_LOG.error("HeritageController.onOpen: ", e);
			protocolEvent.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}

	public AuthorDescContentProvider getAuthorDescContentProvider() {
		return _contentProvider;
	}

	public void setAuthorDescContentProvider(AuthorDescContentProvider authorContentProvider) {
		this._contentProvider = authorContentProvider;
	}
	
	public HeritageDAO getHeritageDAO() {
		return _HeritageDAO;
	}

	public void setHeritageDAO(HeritageDAO heritageDAO) {
		this._HeritageDAO = heritageDAO;
	}

	private AuthorDescContentProvider _contentProvider = null;

	private HeritageDAO _HeritageDAO = null;

}
