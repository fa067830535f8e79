// Stand-in for the WebRenderer ProxySetting: a proxy host and port for HTTP (type 2) or HTTPS (type 4).
package com.webrenderer;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class ProxySetting
{
	static final int HTTP = 2;
	static final int HTTPS = 4;
	private final int type;
	private final String host;
	private final int port;

	public ProxySetting(int type, String host, int port)
	{
		this.type = type;
		this.host = host;
		this.port = port;
	}

	int getType()
	{
		return type;
	}

	Proxy toProxy()
	{
		return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
	}

	@Override
	public String toString()
	{
		return host + ":" + port;
	}
}
