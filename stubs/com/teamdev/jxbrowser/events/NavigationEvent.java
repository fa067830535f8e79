// Stand-in for the JxBrowser 2.x NavigationEvent.
package com.teamdev.jxbrowser.events;

import java.util.EventObject;

public class NavigationEvent extends EventObject
{
	private final String url;

	public NavigationEvent(Object browser, String url)
	{
		super(browser);
		this.url = url;
	}

	public String getUrl()
	{
		return url;
	}
}
