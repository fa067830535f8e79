/*
 * Opens article popup windows for protocol requests and reuses an existing window where it can.
 * onOpen takes the reference from nref, or from id, and passes it to openArticlePopupFrame. That
 * method checks the shared static map from reference to dialog: a visible dialog for the reference
 * is brought to the front. Otherwise searchFrame moves another dialog to the new key and reloads
 * it, and a new dialog is created only when no dialog is available.
 */
package com.elmerel.zensanex.dvd.app3.controller.articlepopup;

import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.network.IEuBrowserContextMenuListener;
import com.elmerel.zensanex.dvd.app3.network.IEuProtocolFilter;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptitle.ArticlePopupTitle;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptitle.ArticlePopupTools;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * Gère l'affichage de la popup d'article
 */
public class ShowArticlePopupController extends EuProtocolListener {

	private static final Category _LOG = Category
			.getInstance(ShowArticlePopupController.class);

	private ArticleTocDAO _articleTocDAO;

	private AuthorBrowseDAO _authorBrowseDAO;

	private ArticlePopupTitle _popupTitle;

	private AuthorPopup _authorPopup;

	private ArticlePopupTools _tools;

	private IEuBrowserContextMenuListener _contextMenuListener;

	private IEuProtocolFilter _filter;

	/**
	 * Shared by every instance. Keys are article references, and a null key is possible from an
	 * INI request. searchFrame re-keys a dialog before loading it, so each dialog is stored under
	 * the reference it is showing.
	 */
	public static Map<String, ArticlePopupDialog> _ARTICLEPOPUPMAP = new HashMap<String, ArticlePopupDialog>();

	public ShowArticlePopupController(ArticleTocDAO articleTocDAO,
			ArticlePopupTitle popupTitle,
			IEuBrowserContextMenuListener contextMenuListener,
			IEuProtocolFilter filter, AuthorPopup authorPopup,
			AuthorBrowseDAO authorBrowseDAO, ArticlePopupTools tools) {
		_contextMenuListener = contextMenuListener;
		_filter = filter;
		_popupTitle = popupTitle;
		_articleTocDAO = articleTocDAO;
		_authorBrowseDAO = authorBrowseDAO;
		_authorPopup = authorPopup;
		_tools = tools;
		// Each construction replaces the static instance, so getInstance returns the latest
		// controller, or null before any has been built.
		instance = this;
	}

	private static ShowArticlePopupController instance;

	public static ShowArticlePopupController getInstance(){
		return instance;
	}

	@Override
	public void onOpen(EuProtocolEvent pe) {
		String type = ""; //$NON-NLS-1$

		try {
			String nref = pe.getParameter("nref"); //$NON-NLS-1$
			String id = pe.getParameter("id"); //$NON-NLS-1$

			// If reading type fails, the error is swallowed and type stays empty, so searchFrame
			// falls back to loadArticle.
			try {
				// on charge le type
				type = pe.getParameter("type"); //$NON-NLS-1$
			} catch (Exception e) {
				type = ""; //$NON-NLS-1$
			}

			// on affiche l'article
			if (nref != null || "INI".equals(type)) {
				openArticlePopupFrame(nref, type);

				// sinon on charge l'article correspondant à l'id
			} else if (id != null) {
				// Reached only when nref is null and type is not INI. With neither nref nor id,
				// nothing opens but the request still ends with NO_CONTENT.
				openArticlePopupFrame(id, type);
			}
			ResultBrowser.getInstance().stop();

			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);

		} catch (Exception e) {
			_LOG.error("Show Article Popup Controller onOpen: ", e); //$NON-NLS-1$
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}

	/**
	 * Ouvre une nouvelle popup !
	 */
	public void openArticlePopupFrame(String nref, String type) {
		openArticlePopupFrame(nref, type, null);
	}

	/**
	 * Ouvre une nouvelle popup !
	 */
	public void openArticlePopupFrame(String nref, String type, String keepArticle) {

		// on regarde si la popup de l'article existe déjà
		ArticlePopupDialog dialog = _ARTICLEPOPUPMAP.get(nref);

		// si la popup est visible, on la repasse devant
		if (dialog != null && dialog.isVisible()) {

			dialog.toFront();
		} else {
			// création de la popup

			if (!searchFrame(nref, type, keepArticle, false)) {
				// A new dialog is made only when the map holds no entry except keepArticle. For
				// example, with map {A} and keepArticle A, opening B creates a new dialog under B;
				// with keepArticle null, the dialog under A is moved to B.
				if (!searchFrame(nref, type, keepArticle, true)) {
					dialog = new ArticlePopupDialog(nref, type);
					_ARTICLEPOPUPMAP.put(nref, dialog);
				}
			}
		}
	}

	/**
	 * Takes the first entry in the map's iteration order whose key is not keepArticle. It re-keys
	 * that dialog under nref, loads content by type, brings it to the front and returns true, or
	 * returns false when no such entry exists.
	 */
	private boolean searchFrame(String nref, String type, String keepArticle, boolean visibleFrames) {
		for (String key : _ARTICLEPOPUPMAP.keySet()) {
			ArticlePopupDialog pf = _ARTICLEPOPUPMAP.get(key);
			// si keepArticle est défini
			if (keepArticle != null) {
				// article à conserver
				if (key.equals(keepArticle)) {
					continue;
				}
			}
			// The method returns right after this change, so the keySet loop never continues over
			// the modified map.
			_ARTICLEPOPUPMAP.remove(key);
			_ARTICLEPOPUPMAP.put(nref, pf);
			// on charge l'article
			if (type != null && !type.equals("")) {
				// Known types pick the loader; a null, empty or any other type loads a plain
				// article. For example, type worlddata with nref X calls loadAtlas(X).
				if (type.equals("worlddata")) {
					pf.loadAtlas(nref);
				} else if (type.equals("INI")) {
					pf.loadDossiers(nref);
				} else if (type.equals("salleworlddata")) {
					pf.loadSalleWorldData(nref);
				} else {
					pf.loadArticle(nref, type);
				}
			} else {
				// sinon on charge l'article correspondant au nref
				pf.loadArticle(nref, type);
			}

			pf.toFront();
			return true;
		}
		return false;
	}

}
