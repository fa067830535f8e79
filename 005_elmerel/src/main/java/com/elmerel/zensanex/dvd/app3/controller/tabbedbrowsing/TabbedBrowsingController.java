/*
 * Opening a tabbed-browsing URL makes the tab controls visible and then builds an EuURL from the
 * event URL.
 */
package com.elmerel.zensanex.dvd.app3.controller.tabbedbrowsing;

import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TabbedBrowser;

public class TabbedBrowsingController extends EuProtocolListener
{
	@Override
	public void onOpen(EuProtocolEvent protocolEvent)
	{
		TabbedBrowser.getInstance().showTabControls(true);
		// The EuURL object is not kept, so only the work done in its constructor has any effect.
		new EuURL(protocolEvent.getURL());
	}
}
