package com.elmerel.zensanex.dvd.app3.web.protocols;

/**
 *
 * This protocol descriptor is used to define the functionalities attached to
 * the 'expertsearch' protocol.
 *
 */
class ExpertSearchProtocol extends ProtocolObject
{
	public ExpertSearchProtocol()
	{
		// Same flags as author: animation, tab, toolbar and title panel, with no display or
		// printing.
		super("expertsearch", null, false, true, false, true, true, true);
	}
}
