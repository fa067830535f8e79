// Stand-in for the JxBrowser 2.x XPCOM interface nsISupports.
package com.teamdev.jxbrowser.gecko15.xpcom.interfaces;

public interface nsISupports
{
	nsISupports queryInterface(String iid);
}
