/*
 * Protocol for "expertsearch" in the MAIN browser, with a null image and fixed flags.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class ExpertSearchProtocol extends ProtocolObject {
	
	public ExpertSearchProtocol() {
		super("expertsearch", null, ContentPanel.BROWSER.MAIN, false, true, false,true,true,true);
	}
	
}
