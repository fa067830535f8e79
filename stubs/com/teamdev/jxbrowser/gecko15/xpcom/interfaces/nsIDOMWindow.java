// Stand-in for the JxBrowser 2.x XPCOM interface nsIDOMWindow.
package com.teamdev.jxbrowser.gecko15.xpcom.interfaces;

public interface nsIDOMWindow extends nsISupports
{
}
