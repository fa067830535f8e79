/*
 * Alpha protocol on the ALPHA browser: loading animation, tabs and title panel on; display, print
 * and toolbar off.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class AlphaBrowseProtocol extends ProtocolObject
{
    public AlphaBrowseProtocol()
    {
        super("alpha", null, ContentPanel.BROWSER.ALPHA, false, true, false, true, false, true);
    }

}
