/*
 * Registers the music key, whose string is "musique", in the main browser without an icon.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class MusicProtocol extends ProtocolObject
{
	public MusicProtocol()
	{
		super(Protocols.PROTOCOL_MUSIC, null, ContentPanel.BROWSER.MAIN, true, true, true, true, true, true);
	}
}
