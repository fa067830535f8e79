/*
 * Settings for the articleExplorer protocol: no icon; content display, loading animation and
 * printing on; tabs, toolbar and title panel off.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

public class ArticleExplorerProtocol extends ProtocolObject {
    public ArticleExplorerProtocol() {
        super( Protocols.PROTOCOL_ARTICLE_EXPLORER, null,
                true, true, true );
    }

}
