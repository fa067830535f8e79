/*
 * Defines the "chronology" protocol for the CHRONO browser panel, with only the loading animation
 * on.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class ChronologyProtocol extends ProtocolObject {

    public ChronologyProtocol() {
        super("chronology", null, ContentPanel.BROWSER.CHRONO, false, true, false);
    }

}
