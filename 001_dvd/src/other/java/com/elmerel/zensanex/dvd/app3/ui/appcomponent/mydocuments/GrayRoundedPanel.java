/*
 * Rounded panel preset with a gray graphic border whose fill and edge colours come from shared
 * constants; the 6, 6 pair is passed unchanged to EuRoundedPanel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuRoundedPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

public class GrayRoundedPanel extends EuRoundedPanel  {

	public GrayRoundedPanel() {
		super(6,6);
		setBorder(new EuGraphicBorder("eucomponent/rc-gray", Constants.COLOR_EU_BACKGROUND_LEFT_PANEL, Constants.COLOR_EU_PANEL_BORDER));
	}

 }
