// Stand-in for the WebRenderer BrowserEvent.
package com.webrenderer.event;

import java.util.EventObject;

public class BrowserEvent extends EventObject
{
	private final String url;

	public BrowserEvent(Object canvas, String url)
	{
		super(canvas);
		this.url = url;
	}

	public String getURL()
	{
		return url;
	}
}
