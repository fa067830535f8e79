/*
 * Resultant protocol with all six flags set and an empty, non-null icon name, which is still
 * passed to EuImage.getSharedImage.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

public class ResultantProtocol extends ProtocolObject {
    public ResultantProtocol() {
        super( "resultant", "",
                true, true, true, true, true, true);
    }
}
