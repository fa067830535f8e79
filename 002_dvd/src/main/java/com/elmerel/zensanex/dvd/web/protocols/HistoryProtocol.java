/*
 * Protocol for "history" in the HISTORY browser, with a null image and six true flags.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class HistoryProtocol extends ProtocolObject {
	
	public HistoryProtocol() {
		super("history", null, ContentPanel.BROWSER.HISTORY, true, true, true, true, true, true);
	}
	

}
