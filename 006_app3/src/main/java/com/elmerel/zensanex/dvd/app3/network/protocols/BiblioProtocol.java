/*
 * Biblio protocol with no icon and all six display flags set.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

public class BiblioProtocol extends ProtocolObject {
    public BiblioProtocol() {
        super("biblio", null, true, true, true, true, true, true);
    }
}
