/*
 * Cartes protocol on the main browser: tab support off, every other flag on.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class CartesProtocol extends ProtocolObject
{
    public CartesProtocol()
    {
        super("cartes", null, ContentPanel.BROWSER.MAIN, true, true, true, false, true, true);
    }
}
