/*
 * Scrolls an open article view to a media item named by the request's "id" parameter. When a
 * "popup" parameter is present the article popup dialog scrolls; otherwise the main article
 * browser does. A missing or empty id leaves both untouched, and any exception is logged and
 * reported to the request as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.article;

import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;

import org.apache.log4j.Category;

public class MediaPanelController extends EuProtocolListener {
    private static final Category _LOG = Category.getInstance(MediaPanelController.class);

    @Override
    public void onOpen(EuProtocolEvent pe) {
        try {
            ArticleBrowser articlePanel = ArticleBrowser.getInstance();
            String mediaId = pe.getParameter("id");
            if(mediaId!=null && !mediaId.isEmpty()){
                // Only the presence of "popup" decides the target; its value is never read.
                if(pe.getParameter("popup")!=null) {
                    ArticlePopupDialog.getInstance().scrollToMedia(mediaId);
                } else {
                    articlePanel.scrollToMedia(mediaId);
                }
            }
        } catch (Exception e) {
            _LOG.error("MediaPanelController.onOpen: ", e);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }
}
