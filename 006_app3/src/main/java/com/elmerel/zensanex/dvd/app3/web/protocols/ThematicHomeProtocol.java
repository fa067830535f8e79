/*
 * Describes 'thematichome': page display, the wait animation, tabs and the title panel are on;
 * printing and the toolbar are off.
 */
package com.elmerel.zensanex.dvd.app3.web.protocols;

/**
 *
 * Thematic Home protocol
 *
 */
public class ThematicHomeProtocol extends ProtocolObject
{
	public ThematicHomeProtocol()
	{
		super("thematichome", null, true, true, false, true, false, true);
	}
}
