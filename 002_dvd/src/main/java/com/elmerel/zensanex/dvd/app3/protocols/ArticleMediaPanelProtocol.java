/*
 * Binds the article media panel key with no icon and no target browser.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

public class ArticleMediaPanelProtocol extends ProtocolObject
{
public ArticleMediaPanelProtocol()
    {
        super(Protocols.PROTOCOL_ARTICLE_MEDIA_PANEL,null,null,true,true,false);
    }
}
