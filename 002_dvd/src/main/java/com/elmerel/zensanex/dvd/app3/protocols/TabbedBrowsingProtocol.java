/*
 * Tab protocol: opens in the tab browser, with null as second argument and three flags: false,
 * true, false.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class TabbedBrowsingProtocol extends ProtocolObject
{
	public TabbedBrowsingProtocol()
	{
		super(Protocols.PROTOCOL_TAB, null, ContentPanel.BROWSER.TAB, false, true, false);
	}
}
