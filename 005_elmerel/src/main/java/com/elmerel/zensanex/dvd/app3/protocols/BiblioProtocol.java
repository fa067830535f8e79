/*
 * Biblio protocol on the main browser, no icon, with all six boolean flags true.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class BiblioProtocol extends ProtocolObject
{
    public BiblioProtocol()
    {
        super("biblio", null, ContentPanel.BROWSER.MAIN, true, true, true, true, true, true);
    }

}
