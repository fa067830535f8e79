/*
 * Describes 'articlemediapanel' with page display and the wait animation on; printing, tabs, the
 * toolbar and the title panel are off.
 */
package com.elmerel.zensanex.dvd.app3.web.protocols;

/**
 * Protocol descriptor for 'articlemediapanel'.
 *
 */
public class ArticleMediaPanelProtocol extends ProtocolObject
{
	public ArticleMediaPanelProtocol()
	{
		super("articlemediapanel", null, true, true, false);
	}
}
