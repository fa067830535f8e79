// Stand-in for the JxBrowser 7.x CreatePopupCallback.
package com.teamdev.jxbrowser.browser.callback;

public interface CreatePopupCallback
{
	Response on(Params params);

	interface Params
	{
		String targetUrl();
	}

	final class Response
	{
		public static Response suppress()
		{
			return new Response();
		}
	}
}
