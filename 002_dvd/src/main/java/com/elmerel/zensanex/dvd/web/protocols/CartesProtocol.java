/*
 * Protocol for "cartes" in the MAIN browser, with a null image and fixed flags.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class CartesProtocol extends ProtocolObject {
	
	public CartesProtocol() {
		super("cartes", null, ContentPanel.BROWSER.MAIN,true,true,true,false,true,true);
	}
	
	

}
