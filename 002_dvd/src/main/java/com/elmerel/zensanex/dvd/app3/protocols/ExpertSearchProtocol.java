/*
 * Registers the expert search key, shown in the main browser without an icon.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class ExpertSearchProtocol extends ProtocolObject
{
	public ExpertSearchProtocol()
	{
		super(Protocols.PROTOCOL_EXPERT_SEARCH, null, ContentPanel.BROWSER.MAIN, false, true, false, true, true, true);
	}
}
