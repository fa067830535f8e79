/*
 * Media browse protocol with the td_dossier.gif icon: content, loading animation, toolbar and
 * title panel on; printing and tabs off.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

public class MediaBrowseProtocol extends ProtocolObject {
    public MediaBrowseProtocol() {
        super("mediabrowse", "td_dossier.gif",
                true, true, false, false, true, true);
    }
}
