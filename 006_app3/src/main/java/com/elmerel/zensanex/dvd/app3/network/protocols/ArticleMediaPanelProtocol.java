/*
 * Settings for the articlemediapanel protocol: no icon; content display and loading animation on;
 * printing, tabs, toolbar and title panel off.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

public class ArticleMediaPanelProtocol extends ProtocolObject {
    public ArticleMediaPanelProtocol() {
        super( "articlemediapanel", null,
                true, true, false);
    }

}
