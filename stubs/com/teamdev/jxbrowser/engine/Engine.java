// Stand-in for the JxBrowser 7.x Engine: there is no Chromium, it only makes and closes the stand-in browsers.
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.browser.Browser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Engine
{
	private final List<Browser> browsers = new CopyOnWriteArrayList<Browser>();
	private boolean closed;

	public static Engine newInstance(EngineOptions options)
	{
		return new Engine();
	}

	public Browser newBrowser()
	{
		Browser browser = new Browser();
		browsers.add(browser);
		return browser;
	}

	public boolean isClosed()
	{
		return closed;
	}

	/** Closes its browsers too. */
	public void close()
	{
		closed = true;
		for (Browser b : browsers)
			b.close();
	}
}
