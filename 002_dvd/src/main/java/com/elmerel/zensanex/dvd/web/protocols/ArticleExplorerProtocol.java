/*
 * Protocol for "articleExplorer" with a null image and browser.
 */
package com.elmerel.zensanex.dvd.web.protocols;

public class ArticleExplorerProtocol extends ProtocolObject {

	public ArticleExplorerProtocol() {
		super("articleExplorer", null, null, true, true, true);
	}

}
