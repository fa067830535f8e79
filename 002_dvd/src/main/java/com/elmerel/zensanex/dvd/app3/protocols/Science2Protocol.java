/*
 * Second science protocol: opens in the main browser, with null as second argument and all six
 * flags true.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class Science2Protocol extends ProtocolObject
{
	public Science2Protocol()
	{
		super(Protocols.PROTOCOL_SCIENCE2, null, ContentPanel.BROWSER.MAIN, true, true, true, true, true, true);
	}
}
