/*
 * Resultant protocol: opens in the resultant browser, with an empty string as second argument and
 * all six flags true.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class ResultantProtocol extends ProtocolObject
{
	public ResultantProtocol()
	{
		super(Protocols.PROTOCOL_RESULTANT, "", ContentPanel.BROWSER.RESULTANT, true, true, true, true, true, true);
	}
}
