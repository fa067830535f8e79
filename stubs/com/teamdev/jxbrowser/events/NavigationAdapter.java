// Stand-in for the JxBrowser 2.x NavigationAdapter.
package com.teamdev.jxbrowser.events;

public abstract class NavigationAdapter implements NavigationListener
{
	public void navigationStarted(NavigationEvent event)
	{
	}

	public void navigationFinished(NavigationFinishedEvent event)
	{
	}
}
