/*
 * Declares a panel type that adds nothing and inherits all behavior from EuPanel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

public class MediaPopupSidebar extends EuPanel {

}
