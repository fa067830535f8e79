/*
 * Musique protocol on the RESULTANT browser, no icon, with all six boolean flags true.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class MusicProtocol extends ProtocolObject
{
    public MusicProtocol()
    {
        super("musique", null, ContentPanel.BROWSER.RESULTANT, true, true, true, true, true, true);
    }
}
