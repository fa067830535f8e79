// Stand-in for the JxBrowser 7.x Download (the stand-in starts no downloads).
package com.teamdev.jxbrowser.download;

import java.util.function.Consumer;

public interface Download
{
	DownloadTarget target();

	<E> void on(Class<E> type, Consumer<E> observer);
}
