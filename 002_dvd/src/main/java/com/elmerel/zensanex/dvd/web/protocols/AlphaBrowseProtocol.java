/*
 * Protocol for "alpha" in the ALPHA browser, with a null image and fixed flags.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class AlphaBrowseProtocol extends ProtocolObject {

	public AlphaBrowseProtocol() {
		super("alpha",null,ContentPanel.BROWSER.ALPHA,false,true,false,true,false,true);
	}
}
