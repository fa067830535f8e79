// Stand-in for the JxBrowser 2.x XPCOM interface nsIRequest.
package com.teamdev.jxbrowser.gecko15.xpcom.interfaces;

public interface nsIRequest extends nsISupports
{
}
