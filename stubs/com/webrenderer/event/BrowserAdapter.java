// Stand-in for the WebRenderer BrowserAdapter.
package com.webrenderer.event;

public abstract class BrowserAdapter implements BrowserListener
{
	public void onBeforeNavigate(BrowserEvent event)
	{
	}
}
