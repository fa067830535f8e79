// Stand-in for the JxBrowser 2.x NavigationListener.
package com.teamdev.jxbrowser.events;

public interface NavigationListener
{
	void navigationStarted(NavigationEvent event);

	void navigationFinished(NavigationFinishedEvent event);
}
