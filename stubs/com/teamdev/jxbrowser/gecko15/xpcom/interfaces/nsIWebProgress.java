// Stand-in for the JxBrowser 2.x XPCOM interface nsIWebProgress.
package com.teamdev.jxbrowser.gecko15.xpcom.interfaces;

public interface nsIWebProgress extends nsISupports
{
}
