// Stand-in for the JxBrowser 7.x NavigationStarted event.
package com.teamdev.jxbrowser.navigation.event;

public class NavigationStarted
{
	private final String url;

	public NavigationStarted(String url)
	{
		this.url = url;
	}

	public String url()
	{
		return url;
	}
}
