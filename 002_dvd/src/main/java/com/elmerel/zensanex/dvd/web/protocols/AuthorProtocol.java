/*
 * Protocol for "author" in the MAIN browser, with a null image and fixed flags.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class AuthorProtocol extends ProtocolObject {

	public AuthorProtocol() {
		super("author", null, ContentPanel.BROWSER.MAIN,false,true,false,true,true,true);
	}

}
