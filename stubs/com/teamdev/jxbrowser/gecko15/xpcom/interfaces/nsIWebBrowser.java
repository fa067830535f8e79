// Stand-in for the JxBrowser 2.x XPCOM interface nsIWebBrowser.
package com.teamdev.jxbrowser.gecko15.xpcom.interfaces;

public interface nsIWebBrowser extends nsISupports
{
	nsIDOMWindow getContentDOMWindow();
}
