// Stand-in for the WebRenderer IMozillaBrowserCanvas (a class here): the stand-in canvas with the Mozilla settings the code makes.
package com.webrenderer;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IMozillaBrowserCanvas extends IBrowserCanvas
{
	private final Map<Integer, ProxySetting> proxies = new ConcurrentHashMap<Integer, ProxySetting>();
	private volatile boolean proxyEnabled;

	/** Swing's HTML view runs no scripts. */
	public void setJavascriptEnabled(boolean enabled)
	{
	}

	/** The preferences are Mozilla's; the stand-in prints nothing and has none. */
	public void setPrefProperty(String name, String value)
	{
	}

	/** The stand-in's view shows no context menu of its own. */
	public void enableDefaultContextMenu(boolean enabled)
	{
	}

	/** The stand-in keeps no cache. */
	public void disableCache()
	{
	}

	public void setProxyProtocol(ProxySetting proxy)
	{
		proxies.put(proxy.getType(), proxy);
	}

	public void enableProxy()
	{
		proxyEnabled = true;
	}

	@Override
	protected Proxy proxyFor(String url)
	{
		ProxySetting setting = proxyEnabled ? proxies.get(url.startsWith("https:") ? ProxySetting.HTTPS : ProxySetting.HTTP) : null;
		return setting == null ? null : setting.toProxy();
	}
}
