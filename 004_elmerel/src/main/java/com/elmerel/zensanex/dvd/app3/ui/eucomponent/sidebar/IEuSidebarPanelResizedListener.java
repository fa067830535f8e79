/*
 * Callback told when a sidebar panel collapses or expands.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar;

public interface IEuSidebarPanelResizedListener {
    public void resized(EuSidebarPanel source, boolean collapsed);
}
