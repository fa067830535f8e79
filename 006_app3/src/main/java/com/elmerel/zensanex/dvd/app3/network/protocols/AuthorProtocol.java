/*
 * Author protocol: no icon; loading animation, tabs, toolbar and title panel on; content display
 * and printing off.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

public class AuthorProtocol extends ProtocolObject {
    public AuthorProtocol() {
        super( "author", null,
            false, true, false, true, true, true);
    }

}
