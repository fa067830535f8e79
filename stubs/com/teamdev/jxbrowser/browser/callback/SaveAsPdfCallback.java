// Stand-in for the JxBrowser 7.x SaveAsPdfCallback.
package com.teamdev.jxbrowser.browser.callback;

import java.nio.file.Path;

public interface SaveAsPdfCallback
{
	void on(Params params, Action tell);

	interface Params
	{
		String suggestedFileName();
	}

	interface Action
	{
		void save(Path file);

		void cancel();
	}
}
