/*
 * Protocol for "complement" in the COMPLEMENT browser, with the article image and six true flags.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class ComplementProtocol extends ProtocolObject {	
	public ComplementProtocol() {
		super("complement", "td_article.gif", ContentPanel.BROWSER.COMPLEMENT, true, true, true,true,true,true);
	}
}
