/*
 * Receives the new collapsed state whenever a sidebar panel's header button is pressed.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

public interface SidebarPanelResizeEventListener {
	public void resized(boolean collapsed);
}
