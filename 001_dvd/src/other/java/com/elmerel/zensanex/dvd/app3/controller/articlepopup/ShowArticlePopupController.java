/*
 * Opens or reuses article popup dialogs in response to requests carrying an "nref". All instances
 * share one static map from article reference to dialog. A visible dialog for the same reference
 * is simply raised. Otherwise an existing dialog is taken over and reloaded with the new article,
 * and a new one is built only when none can be reused. The constructor's DAO, title, menu listener
 * and filter are passed unchanged to every new dialog.
 */
package com.elmerel.zensanex.dvd.app3.controller.articlepopup;

import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.network.IEuBrowserContextMenuListener;
import com.elmerel.zensanex.dvd.app3.network.IEuProtocolFilter;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptitle.ArticlePopupTitle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Category;

public class ShowArticlePopupController extends EuProtocolListener {
    private static final Category _LOG = Category.getInstance(ShowArticlePopupController.class);
    /**
     * Static and public, so every controller instance and outside code see the same dialogs; keys
     * are article references.
     */
    public static Map<String, ArticlePopupDialog> _ARTICLEPOPUPMAP = new HashMap<String, ArticlePopupDialog>();

    private ArticleTocDAO _articleTocDAO;

    private ArticlePopupTitle _popupTitle;

    private IEuBrowserContextMenuListener _contextMenuListener;

    private IEuProtocolFilter _filter;

    public ShowArticlePopupController(ArticleTocDAO articleTocDAO, ArticlePopupTitle popupTitle, IEuBrowserContextMenuListener contextMenuListener, IEuProtocolFilter filter) {
        super();
        this._contextMenuListener = contextMenuListener;
        this._filter = filter;
        this._popupTitle = popupTitle;
        this._articleTocDAO = articleTocDAO;
    }

    public void onOpen(EuProtocolEvent pe) {
        try {
            String nref = pe.getParameter("nref");
            if (nref != null) {
                this.openArticlePopupFrame(nref);
            }
            // The request ends as OK even when nref is absent and nothing is opened.
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
        } catch (Exception e) {
            ShowArticlePopupController._LOG.error("Show Article Popup Controller onOpen: " + e);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    public void openArticlePopupFrame(String nref) {
        openArticlePopupFrame(nref, null);
    }

    public void openArticlePopupFrame(String nref, String keepArticle) {

        ArticlePopupDialog pf = _ARTICLEPOPUPMAP.get(nref);
        if (pf != null && pf.isVisible()) {
            pf.toFront();
            return;
        }
        // searchFrame returns false only when the map is empty or its only key equals keepArticle,
        // so a new dialog is built just in those cases.
        if (!this.searchFrame(nref, keepArticle, false) && !this.searchFrame(nref, keepArticle, true)) {
            pf = new ArticlePopupDialog(nref, this._articleTocDAO, this._popupTitle, this._contextMenuListener, this._filter);
            _ARTICLEPOPUPMAP.put(nref, pf);

        }
    }

    private boolean searchFrame(String docuuid, String keepMedia, boolean visibleFrames) {

        String key;
        ArticlePopupDialog pf;

        // HashMap order is unspecified, so which existing dialog gets reused is not defined.
        for (Iterator<String> iterator = _ARTICLEPOPUPMAP.keySet().iterator(); iterator.hasNext();) {
            key = iterator.next();
            pf = _ARTICLEPOPUPMAP.get(key);
            if (keepMedia != null && key.equals(keepMedia))
                continue;

            // The map is changed inside the loop but the method returns at once, so the iterator
            // is never advanced after the change. If docuuid already had an entry, that dialog is
            // dropped from the map in favour of the reused one.
            _ARTICLEPOPUPMAP.remove(key);
            _ARTICLEPOPUPMAP.put(docuuid, pf);
            pf.loadArticle(docuuid);
            pf.toFront();
            return true;
        }

        return false;
    }
}
