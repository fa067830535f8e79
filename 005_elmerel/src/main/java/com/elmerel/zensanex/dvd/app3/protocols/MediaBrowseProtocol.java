/*
 * Mediabrowse protocol on the main browser with the dossier icon: print and tabs off, other flags
 * on.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class MediaBrowseProtocol extends ProtocolObject
{
    public MediaBrowseProtocol()
    {
        super("mediabrowse", "td_dossier.gif", ContentPanel.BROWSER.MAIN, true, true, false, false, true, true);
    }
}
