// Stand-in for the JxBrowser 7.x Navigation: loads pages into the stand-in browser and fires NavigationStarted and FrameLoadFinished.
package com.teamdev.jxbrowser.navigation;

import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.internal.PageView;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;
import com.teamdev.jxbrowser.navigation.event.NavigationStarted;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.jsoup.Jsoup;

public class Navigation
{
	private final PageView page;
	private final Frame frame;
	private final Map<Class<?>, List<Consumer<Object>>> observers = new ConcurrentHashMap<Class<?>, List<Consumer<Object>>>();
	private final List<NavigationEntry> entries = new CopyOnWriteArrayList<NavigationEntry>();

	public Navigation(PageView page, Frame frame)
	{
		this.page = page;
		this.frame = frame;
	}

	@SuppressWarnings("unchecked")
	public <E> void on(Class<E> type, Consumer<E> observer)
	{
		observers.computeIfAbsent(type, t -> new CopyOnWriteArrayList<Consumer<Object>>()).add((Consumer<Object>) observer);
	}

	private void fire(Object event)
	{
		for (Consumer<Object> o : observers.getOrDefault(event.getClass(), List.of()))
			o.accept(event);
	}

	public void loadUrl(String url)
	{
		page.load(url, null, u -> fire(new NavigationStarted(u)), (u, ok) -> {
			// A failed load fires no event in this stub, while JxBrowser reports it with
			// FrameLoadFailed.
			if (!ok)
				return;
			// Entries only grow, one per successful load, with no back or forward pruning as in a
			// real history.
			entries.add(new NavigationEntry(Jsoup.parse(page.html()).title()));
			fire(new FrameLoadFinished(frame, u));
		});
	}

	public void stop()
	{
		page.stop();
	}

	public boolean isLoading()
	{
		return page.isLoading();
	}

	public int entryCount()
	{
		return entries.size();
	}

	public NavigationEntry entryAtIndex(int index)
	{
		return entries.get(index);
	}
}
