/*
 * Defines the "expertsearch" protocol for the main browser, with no icon and every flag off.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class ExpertSearchProtocol extends ProtocolObject {

    public ExpertSearchProtocol() {
        super("expertsearch", null, ContentPanel.BROWSER.MAIN, false, false, false);
    }

}
