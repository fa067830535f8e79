/*
 * Callback for when the sidebar's resize button switches it between its open and closed states.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;

public interface IEuSidebarResizedListener {
    public void sidebarResized(ResizeButton.STATE state);
}
