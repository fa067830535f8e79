/*
 * Defines the "home" protocol for the main browser, with content display and loading animation on.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class HomeProtocol extends ProtocolObject {

    public HomeProtocol() {
        super("home", null, ContentPanel.BROWSER.MAIN, true, true, false);
    }

}
