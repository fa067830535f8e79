/*
 * Protocol for "historycont" in the MAIN browser, with a null image and fixed flags.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class HistoryContProtocol extends ProtocolObject {
	
	public HistoryContProtocol() {
		super("historycont", null, ContentPanel.BROWSER.MAIN,true,true,false,false,true,true);
	}
	
	

}
