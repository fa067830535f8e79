// Stand-in for the JxBrowser 2.x XPCOM interface nsIURI.
package com.teamdev.jxbrowser.gecko15.xpcom.interfaces;

public interface nsIURI extends nsISupports
{
}
