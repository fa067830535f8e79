// Stand-in for the JxBrowser 2.x Gecko RequestListener.
package com.teamdev.jxbrowser.gecko15.events;

public interface RequestListener
{
	void stateChanged(StateEvent event);
}
