/*
 * Historycont protocol on the main browser: print and tabs off; display, loading animation,
 * toolbar and title panel on.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class HistoryContProtocol extends ProtocolObject
{
    public HistoryContProtocol()
    {
        super("historycont", null, ContentPanel.BROWSER.MAIN, true, true, false, false, true, true);
    }
}
