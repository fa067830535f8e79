/*
 * Callback that EuSidebar calls with the new state after switching cards.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;

public interface IEuSidebarResizedListener {
    public void sidebarResized(ResizeControl.STATE state);
}
