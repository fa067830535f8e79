/*
 * Describes 'mediabrowse' with the td_dossier.gif icon; printing and tabs are off and the other
 * flags are on.
 */
package com.elmerel.zensanex.dvd.app3.web.protocols;

/**
 *
 * MediaBrowse protocol descriptor
 *
 */
public class MediaBrowseProtocol extends ProtocolObject
{
	public MediaBrowseProtocol()
	{
		super("mediabrowse", "td_dossier.gif", true, true, false, false, true, true);
	}
}
