// Stand-in for the JxBrowser 7.x PrintCallback.
package com.teamdev.jxbrowser.browser.callback;

public interface PrintCallback
{
	void on(Params params, Action tell);

	interface Params
	{
	}

	interface Action
	{
		void showPrintPreview();
	}
}
