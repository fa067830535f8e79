/*
 * Defines the "articlePopupTOC" protocol for the article browser, with no icon and every display
 * flag off.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class ArticlePopupTocProtocol extends ProtocolObject {

    public ArticlePopupTocProtocol() {
        super("articlePopupTOC", null, ContentPanel.BROWSER.ARTICLE, false, false, false);
    }

}
