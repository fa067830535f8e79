// Stand-in for the JxBrowser 2.x BrowserFactory: makes the stand-in browser.
package com.teamdev.jxbrowser;

import com.teamdev.jxbrowser.mozilla15.MozillaBrowser;

public class BrowserFactory
{
	public static Browser createBrowser(BrowserType type)
	{
		// The type is ignored and a MozillaBrowser always comes back, unlike JxBrowser, which
		// makes a browser of the given type.
		return new MozillaBrowser();
	}
}
