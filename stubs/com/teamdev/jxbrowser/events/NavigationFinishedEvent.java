// Stand-in for the JxBrowser 2.x NavigationFinishedEvent.
package com.teamdev.jxbrowser.events;

public class NavigationFinishedEvent extends NavigationEvent
{
	private final boolean failed;

	public NavigationFinishedEvent(Object browser, String url, boolean failed)
	{
		super(browser, url);
		this.failed = failed;
	}

	public boolean isNavigationFailed()
	{
		return failed;
	}
}
