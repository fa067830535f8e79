/*
 * Describes 'resultant' with every flag on; the icon name passed is non-null, so an image lookup
 * is still attempted.
 */
package com.elmerel.zensanex.dvd.app3.web.protocols;

/**
 * Protocol for 'resultant'.
 *
 */
public class ResultantProtocol extends ProtocolObject
{
	public ResultantProtocol()
	{
		super("resultant", "", true, true, true, true, true, true);
	}
}
