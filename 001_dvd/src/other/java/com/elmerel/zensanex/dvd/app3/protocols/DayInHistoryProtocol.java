/*
 * Defines the "tdih" protocol for the main browser, with no icon and every display flag off.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class DayInHistoryProtocol extends ProtocolObject {

    public DayInHistoryProtocol() {
        super("tdih", null, ContentPanel.BROWSER.MAIN, false, false, false);
    }
    
}
