/*
 * Opens the author popup for a given authorId, paired with the reference of the article currently
 * shown. That reference comes from the article popup dialog or from the main article browser,
 * depending on the isArticlePopup flag. Requests without that flag are ignored and get no stop
 * callback.
 */
package com.elmerel.zensanex.dvd.app3.controller.authorpopup;

import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;

import org.apache.log4j.Category;

public class AuthorDescController extends EuProtocolListener {
	private AuthorPopup authorDescFrame;
	private static final Category _LOG = Category.getInstance(AuthorDescController.class);

	public AuthorDescController(final AuthorPopup authorDescFrame) {
		this.authorDescFrame = authorDescFrame;
	}

	@Override
	public void onOpen(final EuProtocolEvent e) {
		try {

			String authorId = e.getParameter("authorId");

			String isArticlePopup = e.getParameter("isArticlePopup");

			if (isArticlePopup == null)
				return;

			ArticleBrowser.getInstance().stop();

			// Only the exact value "yes" selects the popup dialog's currentArticleId; any other
			// value uses the article browser's NREF. A null authorId is passed on as is.
			authorDescFrame.init(authorId, (!isArticlePopup.equals("yes")) ? ArticleBrowser.getInstance().getNREF()
							: ArticlePopupDialog.getInstance().currentArticleId);

			// The dialog's browser is stopped only when it exists.
			if (ArticlePopupDialog.getBrowser() != null) {
				ArticlePopupDialog.getBrowser().stop();
			}

			e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
		} catch (Exception e1) {
			// Failures are only logged, so the request gets no stop callback in that case.
			_LOG.error("authordescController ", e1);
		}
	}
}
