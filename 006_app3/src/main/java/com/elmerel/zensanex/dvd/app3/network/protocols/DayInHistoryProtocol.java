/*
 * Registered under tdih: content, loading animation, tabs, toolbar and title panel on; printing
 * off.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

class DayInHistoryProtocol extends ProtocolObject {
    public DayInHistoryProtocol() {
        super( "tdih", null,
                true, true, false, true, true, true);
    }
}
