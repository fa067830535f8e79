// Stand-in for the JxBrowser 7.x Browser: a plain Swing page view (no Chromium) that loads pages with java.net; scripts do nothing.
package com.teamdev.jxbrowser.browser;

import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.internal.PageView;
import com.teamdev.jxbrowser.navigation.Navigation;
import com.teamdev.jxbrowser.search.TextFinder;

import java.util.Optional;
import java.util.function.Consumer;

public class Browser
{
	private final PageView page = new PageView(this::loadLink);
	private final Frame mainFrame = new Frame(page);
	private final Navigation navigation = new Navigation(page, mainFrame);
	private final TextFinder textFinder = new TextFinder(page);
	private boolean closed;

	private void loadLink(String url)
	{
		navigation.loadUrl(url);
	}

	/** No script runs, so no browser event (console messages) ever fires. */
	public <E> void on(Class<E> type, Consumer<E> observer)
	{
	}

	/** The stand-in never asks these callbacks: it opens no popups, prints and downloads nothing. */
	public <C> void set(Class<C> type, C callback)
	{
	}

	public Navigation navigation()
	{
		return navigation;
	}

	public String url()
	{
		return page.url();
	}

	public Optional<Frame> mainFrame()
	{
		return closed ? Optional.empty() : Optional.of(mainFrame);
	}

	public TextFinder textFinder()
	{
		return textFinder;
	}

	/** There is no remote debugging server. */
	public DevTools devTools()
	{
		return Optional::empty;
	}

	public void close()
	{
		closed = true;
		page.stop();
	}

	/** The Swing component that shows the page. */
	public PageView pageView()
	{
		return page;
	}

	public interface DevTools
	{
		Optional<String> remoteDebuggingUrl();
	}
}
