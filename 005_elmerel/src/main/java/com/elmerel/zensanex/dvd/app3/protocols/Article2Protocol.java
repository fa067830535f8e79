/*
 * Article2 protocol on the ARTICLE2 browser; the six-argument constructor leaves tabs, toolbar and
 * title panel off.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class Article2Protocol extends ProtocolObject
{
    public Article2Protocol()
    {
        super("article2", "td_article.gif", ContentPanel.BROWSER.ARTICLE2, true, true, true);
    }

}
