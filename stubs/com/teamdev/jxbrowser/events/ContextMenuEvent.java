// Stand-in for the JxBrowser 2.x ContextMenuEvent: a right click on the stand-in browser's page.
package com.teamdev.jxbrowser.events;

import java.awt.Point;
import java.util.EventObject;

public class ContextMenuEvent extends EventObject
{
	private final Point location;

	public ContextMenuEvent(Object browser, Point location)
	{
		super(browser);
		this.location = location;
	}

	public Point getLocation()
	{
		return location;
	}
}
