/*
 * Protocol for "cinema" in the MAIN browser, with a null image and six true flags.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class CinemaProtocol extends ProtocolObject {
	
	public CinemaProtocol() {
		super("cinema", null, ContentPanel.BROWSER.MAIN,true,true,true,true,true,true);
	}
	
	

}
