// Stand-in for the JxBrowser 7.x ExitMouseCallback.
package com.teamdev.jxbrowser.browser.callback.input;

public interface ExitMouseCallback
{
	Response on(Params params);

	interface Params
	{
	}

	final class Response
	{
		public static Response proceed()
		{
			return new Response();
		}
	}
}
