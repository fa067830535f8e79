/*
 * Registers the history key, shown in the resultant browser rather than the main one, without an
 * icon.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class HistoryProtocol extends ProtocolObject
{
	
	public HistoryProtocol()
	{
		super(Protocols.PROTOCOL_HISTORY, null, ContentPanel.BROWSER.RESULTANT, true, true, false, false, true, true);
	}
	
}
