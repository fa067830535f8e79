/*
 * Chronology protocol on the CHRONO browser: only loading animation and title panel are on.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class ChronologyProtocol extends ProtocolObject
{
    public ChronologyProtocol()
    {
        super("chronology", null, ContentPanel.BROWSER.CHRONO, false, true, false, false, false, true);
    }
}
