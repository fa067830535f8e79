/*
 * Describes 'tdih', the key Protocols registers it under; printing is off and the other flags are
 * on.
 */
package com.elmerel.zensanex.dvd.app3.web.protocols;

/**
 * Protocol descriptor for 'TDIH'.
 *
 */
class DayInHistoryProtocol extends ProtocolObject
{
	public DayInHistoryProtocol()
	{
		super("tdih", null, true, true, false, true, true, true);
	}
}
