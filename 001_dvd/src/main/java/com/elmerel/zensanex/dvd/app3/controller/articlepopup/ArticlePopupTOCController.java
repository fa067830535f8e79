/*
 * Handles a protocol request that carries a "section" number and scrolls the open popup's sidebar
 * table of contents to that section. It reads only that integer parameter and passes it through,
 * so scrolling depends entirely on the sidebar returned by ArticlePopupDialog.getSidebar().
 */
package com.elmerel.zensanex.dvd.app3.controller.articlepopup;

import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;

import org.apache.log4j.Category;

public class ArticlePopupTOCController extends EuProtocolListener {
    private static final Category _LOG = Category.getInstance(ArticlePopupTOCController.class);

    public ArticlePopupTOCController() {
        super();
    }

    public void onOpen(EuProtocolEvent pe) {
    	
        int section = pe.getIntParameter("section");
        _LOG.debug("current section is check toc controller: [" + section + "]");
        // The section value goes straight to the shared sidebar; no range check is done here.
        ArticlePopupDialog.getSidebar().scrollToc(section);
    }

}
