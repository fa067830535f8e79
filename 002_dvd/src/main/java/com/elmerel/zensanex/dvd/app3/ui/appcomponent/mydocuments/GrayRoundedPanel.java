/*
 * Provides a rounded panel by passing the fixed values 6 and 6 to EuRoundedPanel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuRoundedPanel;

/**
 * Rounded rectangle panel
 */
public class GrayRoundedPanel extends EuRoundedPanel {

	public GrayRoundedPanel() {
		super(6, 6);

	}

}
