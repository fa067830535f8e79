/*
 * Protocol named tdih on the main browser: print off, every other flag on.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class DayInHistoryProtocol extends ProtocolObject
{
    public DayInHistoryProtocol()
    {
        super("tdih", null, ContentPanel.BROWSER.MAIN, true, true, false, true, true, true);
    }
}
