/*
 * Protocol for "articlePopupTOC" in the ARTICLE browser, with a null image and all three flags
 * false.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class ArticlePopupTocProtocol extends ProtocolObject {
	
	public ArticlePopupTocProtocol() {
		super("articlePopupTOC", null, ContentPanel.BROWSER.ARTICLE, false, false, false);
	}

}
