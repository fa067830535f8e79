/*
 * Protocol for "biblio" in the MAIN browser, with a null image and six true flags.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class BiblioProtocol extends ProtocolObject {
	
	public BiblioProtocol() {
		super("biblio", null, ContentPanel.BROWSER.MAIN,true,true,true,true,true,true);
	}

}
