/*
 * Describes 'articleExplorer' with page display, the wait animation and printing on; tabs, the
 * toolbar and the title panel are off.
 */
package com.elmerel.zensanex.dvd.app3.web.protocols;

/**
 * Protocol descriptor for 'articleExplorer'.
 *
 */
public class ArticleExplorerProtocol extends ProtocolObject
{
	public ArticleExplorerProtocol()
	{
		super("articleExplorer", null, true, true, true);
	}
}
