// Stand-in for the JxBrowser 7.x EnterMouseCallback.
package com.teamdev.jxbrowser.browser.callback.input;

public interface EnterMouseCallback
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
