/*
 * Opens the author description popup for the authorId in the request. It stops the article browser
 * first, and the article popup's browser when there is one, then ends the request with no content.
 */
package com.elmerel.zensanex.dvd.app3.controller.authorpopup;

import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;

import org.apache.log4j.Category;

public class AuthorDescController extends EuProtocolListener {

	private AuthorPopup authorDescFrame = null;
	private static final Category _LOG = Category.getInstance(AuthorDescController.class);
	public AuthorDescController(AuthorPopup authorDescFrame) {
		super();
		this.authorDescFrame = authorDescFrame;
	}


	/*
	 * dispatch msg
	 */
	@Override
	public void onOpen(EuProtocolEvent e) {
		try {
			String authorId = e.getParameter("authorId");
			ArticleBrowser.getInstance().stop();
			authorDescFrame.init(authorId);	
			// getBrowser may return null, as this check shows, so stop is called only on a
			// non-null browser.
			if (ArticlePopupDialog.getBrowser() != null)
			{
				ArticlePopupDialog.getBrowser().stop();
			}
			e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
		} catch (Exception ae) {
			// Exceptions are logged without any stop result being sent.
			_LOG.error("authordescController ",ae);
		}
		
	}
}
