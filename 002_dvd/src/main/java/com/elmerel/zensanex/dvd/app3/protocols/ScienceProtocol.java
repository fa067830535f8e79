package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class ScienceProtocol extends ProtocolObject
{
	/**
	 * Science pages open in the main browser with every flag set to true.
	 */
	public ScienceProtocol()
	{
		// Science2Protocol and SportProtocol pass the same arguments apart from the protocol
		// constant.
		super(Protocols.PROTOCOL_SCIENCE, null, ContentPanel.BROWSER.MAIN, true, true, true, true, true, true);
	}
}
