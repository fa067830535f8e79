// Stand-in for the JxBrowser 2.x MozillaBrowser: the stand-in browser with its Gecko-side peer.
package com.teamdev.jxbrowser.mozilla15;

import com.teamdev.jxbrowser.Browser;
import com.teamdev.jxbrowser.gecko15.WebBrowser;

public class MozillaBrowser extends Browser
{
	private final WebBrowser peer = new WebBrowser(this);

	public WebBrowser getPeer()
	{
		return peer;
	}

	/**
	 * The page's request completes before its navigation finishes, also when it answered
	 * "204 No Content" or failed and the shown page stays.
	 */
	@Override
	protected void loaded(String url, boolean ok)
	{
		peer.requestCompleted(url);
		super.loaded(url, ok);
	}
}
