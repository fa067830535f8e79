// Stand-in for the WebRenderer BrowserListener.
package com.webrenderer.event;

public interface BrowserListener
{
	void onBeforeNavigate(BrowserEvent event);
}
