// Stand-in for the JxBrowser 2.x DisposeListener.
package com.teamdev.jxbrowser.events;

public interface DisposeListener
{
	void browserDisposed(DisposeEvent event);
}
