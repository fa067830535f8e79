// Stand-in for the JxBrowser 2.x ContextMenuHandler.
package com.teamdev.jxbrowser;

import com.teamdev.jxbrowser.events.ContextMenuEvent;

public interface ContextMenuHandler
{
	void showContextMenu(ContextMenuEvent event);
}
