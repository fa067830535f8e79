/*
 * Describes 'biblio' with every ProtocolObject flag enabled and no icon.
 */
package com.elmerel.zensanex.dvd.app3.web.protocols;

/**
 * Protocol descriptor for 'biblio'.
 *
 */
public class BiblioProtocol extends ProtocolObject
{
	public BiblioProtocol()
	{
		super("biblio", null, true, true, true, true, true, true);
	}
}
