// Stand-in for the WebRenderer IBrowserCanvas (a class here): a Swing page view that loads http pages with java.net and hands registered protocols to their listener; scripts do nothing.
package com.webrenderer;

import com.teamdev.jxbrowser.internal.PageView;
import com.webrenderer.event.BrowserEvent;
import com.webrenderer.event.BrowserListener;
import com.webrenderer.event.ProtocolEvent;
import com.webrenderer.event.ProtocolListener;

import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class IBrowserCanvas extends PageView
{
	private final Map<String, ProtocolListener> protocols = new ConcurrentHashMap<String, ProtocolListener>();
	private final List<BrowserListener> listeners = new CopyOnWriteArrayList<BrowserListener>();

	public IBrowserCanvas()
	{
		super(null);
	}

	@Override
	protected void follow(String url)
	{
		loadURL(url);
	}

	/** A URL of a registered protocol goes to its listener, whose ProtocolEvent answer is shown. */
	public void loadURL(String url)
	{
		for (BrowserListener l : listeners)
			l.onBeforeNavigate(new BrowserEvent(this, url));
		int colon = url.indexOf(':');
		ProtocolListener listener = colon > 0 ? protocols.get(url.substring(0, colon)) : null;
		if (listener == null)
		{
			load(url, proxyFor(url), u -> {
			}, (u, ok) -> {
			});
			return;
		}
		stop();
		new Thread(() -> listener.onOpen(new ProtocolEvent(this, -1, url, -1, -1)), "protocol-request").start();
	}

	protected Proxy proxyFor(String url)
	{
		return null;
	}

	public String getURL()
	{
		return url();
	}

	public void registerProtocol(String protocol, ProtocolListener listener)
	{
		protocols.put(protocol, listener);
	}

	public void addBrowserListener(BrowserListener listener)
	{
		listeners.add(listener);
	}

	/** There is no script engine: nothing runs. */
	public void executeScript(String script)
	{
	}

	/** There is no script engine: nothing runs. */
	public String executeScriptWithReturn(String script)
	{
		return null;
	}

	public void copy()
	{
		pane().copy();
	}

	public void paste()
	{
		pane().paste();
	}

	public void selectAll()
	{
		pane().selectAll();
	}

	public void increaseTextZoom()
	{
		zoom(1);
	}

	public void decreaseTextZoom()
	{
		zoom(-1);
	}
}
