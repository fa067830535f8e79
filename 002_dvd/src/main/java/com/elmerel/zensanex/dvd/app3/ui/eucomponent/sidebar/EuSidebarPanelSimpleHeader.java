/*
 * Declares an empty panel type with no behaviour beyond EuPanel.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

public class EuSidebarPanelSimpleHeader extends EuPanel {

    public EuSidebarPanelSimpleHeader() {
    }
}
