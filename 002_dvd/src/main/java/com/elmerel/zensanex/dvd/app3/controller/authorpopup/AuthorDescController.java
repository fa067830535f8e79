/*
 * Shows the author description popup for the author named in the request, tied to the article the
 * reader is currently viewing.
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
		this.authorDescFrame = authorDescFrame;
	}

	@Override
	public void onOpen(EuProtocolEvent e) {
		try {
			String authorId = e.getParameter("authorId"); // id
			// de
			// l'auteur
			String isArticlePopup = e.getParameter("isArticlePopup");
			// Without the isArticlePopup parameter the method returns here: no browser is stopped
			// and onStopRequest is never called.
			if (isArticlePopup == null)
				return;

			ArticleBrowser.getInstance().stop();

			// The value yes takes the article from the popup dialog; any other value takes the
			// main article browser's NREF.
			authorDescFrame.init(authorId, !isArticlePopup.equals("yes") ? ArticleBrowser.getInstance().getNREF()
					: ArticlePopupDialog.getInstance().getCurrentArticleId());

			if (ArticlePopupDialog.getBrowser() != null) {
				ArticlePopupDialog.getBrowser().stop();
			}
			e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
		} catch (Exception e1) {
			// Failures are only logged; no onStopRequest is sent on this path.
			_LOG.error("authordescController ", e1);
		}
	}
}
