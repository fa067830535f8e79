/*
 * Author protocol on the main browser: content display and print off, other flags on.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class AuthorProtocol extends ProtocolObject
{
    public AuthorProtocol()
    {
        super("author", null, ContentPanel.BROWSER.MAIN, false, true, false, true, true, true);
    }
}
