// Stand-in for the JxBrowser 2.x DisposeEvent.
package com.teamdev.jxbrowser.events;

import java.util.EventObject;

public class DisposeEvent extends EventObject
{
	public DisposeEvent(Object browser)
	{
		super(browser);
	}
}
