// Stand-in for the JxBrowser 2.x ProxyConfig: the stand-in fetches with java.net, whose own proxy settings apply.
package com.teamdev.jxbrowser.proxy;

public class ProxyConfig
{
	public void setDirectConnection()
	{
	}
}
