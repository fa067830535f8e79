// Stand-in for the JxBrowser 2.x Gecko StateEvent: a request's load state.
package com.teamdev.jxbrowser.gecko15.events;

import java.util.EventObject;

public class StateEvent extends EventObject
{
	private final String url;
	private final boolean completed;

	public StateEvent(Object browser, String url, boolean completed)
	{
		super(browser);
		this.url = url;
		this.completed = completed;
	}

	public boolean isLoadingCompleted()
	{
		return completed;
	}

	public String getRequestUrlName()
	{
		return url;
	}
}
