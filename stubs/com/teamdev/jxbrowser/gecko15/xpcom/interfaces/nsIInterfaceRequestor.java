// Stand-in for the JxBrowser 2.x XPCOM interface nsIInterfaceRequestor.
package com.teamdev.jxbrowser.gecko15.xpcom.interfaces;

public interface nsIInterfaceRequestor extends nsISupports
{
	nsISupports getInterface(String iid);
}
