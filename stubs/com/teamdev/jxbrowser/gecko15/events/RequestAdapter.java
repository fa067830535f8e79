// Stand-in for the JxBrowser 2.x Gecko RequestAdapter.
package com.teamdev.jxbrowser.gecko15.events;

public abstract class RequestAdapter implements RequestListener
{
	public void stateChanged(StateEvent event)
	{
	}
}
