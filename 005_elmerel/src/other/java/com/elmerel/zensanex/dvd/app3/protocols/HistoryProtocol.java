/*
 * History protocol on the RESULTANT browser: display, loading animation and title panel on; print,
 * tabs and toolbar off.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class HistoryProtocol extends ProtocolObject
{
    public HistoryProtocol()
    {
        super("history", null, ContentPanel.BROWSER.RESULTANT, true, true, false, false, false, true);
    }
}
