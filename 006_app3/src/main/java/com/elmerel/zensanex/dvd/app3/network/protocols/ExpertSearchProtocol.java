/*
 * Expert search protocol with no icon: content display and printing off, the other four flags on.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

class ExpertSearchProtocol extends ProtocolObject {
    public ExpertSearchProtocol() {
        super( "expertsearch", null,
                false, true, false, true, true, true);
    }
}
