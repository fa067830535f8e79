/*
 * Defines the "author" protocol for the main browser, with only the loading animation on.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class AuthorProtocol extends ProtocolObject {

    public AuthorProtocol() {
        super("author", null, ContentPanel.BROWSER.MAIN, false, true, false);
    }

}
