/*
 * Callback that TabControlsPanel calls with the clicked tab's card key.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.widgets;

public interface ShowTabPanelHandler {

	public void showTabPanel(String cardKey);

}
