/*
 * Handles application URLs shaped as /protocol/card?query. The one-argument constructor keeps the
 * string as given and decodes its query into a map. The two-argument constructor strips scheme and
 * host and appends a given map as the query. Path reads split on "/" after one leading slash.
 */
package com.elmerel.zensanex.dvd.app3.network;

import java.net.URLDecoder;
import java.util.HashMap;

public class EuURL {

	private String url;
	private String bareUrl;
	private HashMap<String,String> parameters;
	
	public EuURL(String url)
	{
		this.url=url;
		initParameters();
	}
	
	public EuURL(String url,HashMap<String,String> params)
	{
		this.bareUrl=url;
		this.url=url;
		if (this.url.contains("://"))
		{
			this.url=removeServer(this.url);
		}
		this.parameters=params;
		boolean first=true;
		for (Object parameter:parameters.keySet().toArray())
		{
			String name=parameter.toString();
			String value=this.parameters.get(name);
			this.url+=(first?"?":"&");
			this.url+=name+"="+value;
			first=false;
		}
	}
	
	public static String getProtocolName(String url)
	{
		String[] parts=getUrlParts(url);
		return parts[0];
	}
	/**
	 * Drops the first two path segments: "/p/c/x/y" gives "/x/y", "p/c" gives "/c", and "p" stays
	 * "p".
	 */
	public static String getBareUrlNoProtocolCard(String bareUrl)
	{
		if (bareUrl.startsWith("/"))
		{
			bareUrl=bareUrl.substring(1);
		}
		int index=bareUrl.indexOf("/");
		if (index<0)
		{
			return bareUrl;
		}
		int nextIndex=bareUrl.indexOf("/",index+1);
		if (nextIndex<0)
		{
			return bareUrl.substring(index);
		}
		return bareUrl.substring(nextIndex);
	}
	
	public static String removeServer(String url)
	{
		int index=url.indexOf("://");
		if (index>-1)
		{
			url=url.substring(index+3);
		}
		index=url.indexOf("/");
		if (index>-1)
		{
			url=url.substring(index);
		}
		return url;
	}

	private static String[] getUrlParts(String url)
	{
		if (url.startsWith("/"))
		{
			return url.substring(1).split("/");
		}
		return url.split("/");
	}
	
	public String getProtocolName()
	{
		return getUrlParts(this.url)[0];
	}
	
	/**
	 * Returns the second segment with any query cut off, so "/p/c?a=1" gives "c". With fewer than
	 * two segments the index throws, which returns null.
	 */
	public String getCard()
	{
		try 
		{
			String c=getUrlParts(this.url)[1];
			if (c.indexOf("?")>0)
			{
				c=c.substring(0,c.indexOf("?"));
			}
			return c;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public String getBareUrl()
	{
		return this.bareUrl;
	}
	
	@Override
	public String toString()
	{
		return this.url;
	}

	public HashMap<String, String> getParameters() {
		return parameters;
	}

	public String getParameter(String parameterName) {
		return parameters.get(parameterName);
	}
	/**
	 * "a=1&b&c=x%20y" yields {a=1, c=x y}. A pair without "=" throws on pair[1] and is skipped;
	 * only values are URL-decoded.
	 */
	private void initParameters()
	{
		parameters=new HashMap<String, String>();
		int p=this.url.indexOf("?");
		if (p<0)
		{
			return;
		}
		String s=this.url.substring(p+1);
		String[] params=s.split("&");
		for (String param:params)
		{
			String[] pair=param.split("=");
			try {
				parameters.put(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
			}
			catch (Exception e)
			{}
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
