/*
 * Protocol for "chronology" in the MAIN browser, using the three-flag constructor.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class ChronologyProtocol extends ProtocolObject {
	
	public ChronologyProtocol() {
		super("chronology", null, ContentPanel.BROWSER.MAIN, true, true, false);
	}
}
