// Stand-in for the JxBrowser 7.x NavigationEntry: a page the stand-in browser has loaded.
package com.teamdev.jxbrowser.navigation;

public class NavigationEntry
{
	private final String title;

	public NavigationEntry(String title)
	{
		this.title = title;
	}

	public String title()
	{
		return title;
	}
}
