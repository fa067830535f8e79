// Stand-in for the JxBrowser 7.x StartDownloadCallback.
package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.download.Download;

import java.nio.file.Path;

public interface StartDownloadCallback
{
	void on(Params params, Action tell);

	interface Params
	{
		Download download();
	}

	interface Action
	{
		void download(Path file);

		void cancel();
	}
}
