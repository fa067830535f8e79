/*
 * Defines a "test" protocol for the main browser, with content display and loading animation on.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class ProtocolTest extends ProtocolObject {

    public ProtocolTest() {
        super("test", null, ContentPanel.BROWSER.MAIN, true, true, false);
    }

}
