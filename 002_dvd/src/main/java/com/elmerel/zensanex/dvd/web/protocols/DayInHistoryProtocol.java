/*
 * Protocol for "tdih" in the MAIN browser, with a null image and fixed flags.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class DayInHistoryProtocol extends ProtocolObject {
	
	public DayInHistoryProtocol() {
		super("tdih", null, ContentPanel.BROWSER.MAIN, true, true, false, true,true,true);
	}	
	

}
