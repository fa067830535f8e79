/*
 * Expertsearch protocol on the RESULTANT browser: content display and print off, other flags on.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class ExpertSearchProtocol extends ProtocolObject
{

    public ExpertSearchProtocol()
    {
        super("expertsearch", null, ContentPanel.BROWSER.RESULTANT, false, true, false, true, true, true);
    }

}
