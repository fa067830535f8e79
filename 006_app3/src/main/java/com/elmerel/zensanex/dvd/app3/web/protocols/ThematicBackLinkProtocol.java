/*
 * Describes 'thematic' with every flag off and no icon.
 */
package com.elmerel.zensanex.dvd.app3.web.protocols;

/**
 *
 * Protocol descriptor for 'thematic'.
 *
 */
class ThematicBackLinkProtocol extends ProtocolObject
{
	public ThematicBackLinkProtocol()
	{
		super("thematic", null, false, false, false);
	}
}
