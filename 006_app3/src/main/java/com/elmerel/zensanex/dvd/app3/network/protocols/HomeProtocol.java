/*
 * Home page protocol: content shown with loading animation; printing, tabs, toolbar and title
 * panel off.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

class HomeProtocol extends ProtocolObject {
    public HomeProtocol() {
        super( "home.xhtml", null, true, true, false );
    }
}
