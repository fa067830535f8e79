/*
 * Protocol for "articlemediapanel" with a null image and browser.
 */
package com.elmerel.zensanex.dvd.web.protocols;

public class ArticleMediaPanelProtocol extends ProtocolObject {

	public ArticleMediaPanelProtocol() {
		super("articlemediapanel", null, null, true, true, false);
	}
}
