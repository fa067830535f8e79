/*
 * Defines the "mediabrowse" protocol for the main browser with the td_dossier.gif icon, content
 * display and loading animation on, and print support off.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class MediaBrowseProtocol extends ProtocolObject {

    public MediaBrowseProtocol() {
        super("mediabrowse", "td_dossier.gif", ContentPanel.BROWSER.MAIN, true, true, false);
    }

}
