/*
 * Declares a panel whose constructor ignores all its arguments, adding nothing to EuPanel.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

public class EuSimpleSidebar extends EuPanel{

    public EuSimpleSidebar(String title, int headerHeight, double maximumHeight, int bottomPadding) {
        
    }
}
