package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class SportProtocol extends ProtocolObject
{
	/**
	 * Sport pages open in the main browser with every flag set to true.
	 */
	public SportProtocol()
	{
		// Same arguments as ScienceProtocol apart from the constant PROTOCOL_SPORTS.
		super(Protocols.PROTOCOL_SPORTS, null, ContentPanel.BROWSER.MAIN, true, true, true, true, true, true);
	}
}
