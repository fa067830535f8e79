/*
 * Complement protocol on the COMPLEMENT browser with the article icon and all six boolean flags
 * true.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class ComplementProtocol extends ProtocolObject
{
    public ComplementProtocol()
    {
        super("complement", "td_article.gif", ContentPanel.BROWSER.COMPLEMENT, true, true, true, true, true, true);
    }

}
