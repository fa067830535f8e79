// Stand-in for the JxBrowser 2.x BrowserServices: the process-wide settings of the stand-in browsers.
package com.teamdev.jxbrowser;

import com.teamdev.jxbrowser.proxy.ProxyConfig;

public class BrowserServices
{
	private static final BrowserServices instance = new BrowserServices();
	private final ProxyConfig proxyConfig = new ProxyConfig();

	public static BrowserServices getInstance()
	{
		return instance;
	}

	public ProxyConfig getProxyConfig()
	{
		return proxyConfig;
	}

	/** The stand-in opens no new windows, so the manager is never asked. */
	public void setNewWindowManager(NewWindowManager manager)
	{
	}
}
