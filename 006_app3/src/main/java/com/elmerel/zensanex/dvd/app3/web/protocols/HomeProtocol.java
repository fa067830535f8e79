package com.elmerel.zensanex.dvd.app3.web.protocols;

/**
 * This ProtocolObject is used to represent the UI associated with the Home
 * protocol.
 *
 */
class HomeProtocol extends ProtocolObject
{
	public HomeProtocol()
	{
		// Key must match PROTOCOL_HOME, which includes the .xhtml suffix.
		super("home.xhtml", null, true, true, false);
	}
}
