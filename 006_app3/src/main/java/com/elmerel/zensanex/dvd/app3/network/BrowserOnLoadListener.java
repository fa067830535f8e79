/*
 * A listener names its protocols and is notified with a protocol and parameters.
 */
package com.elmerel.zensanex.dvd.app3.network;

import java.util.Map;

public interface BrowserOnLoadListener {
	public void documentLoaded(String protocol,Map<String,String> parameters);
	String[] getProtocolsUsed();
}
