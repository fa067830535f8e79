/*
 * Defines the "alpha" protocol for the main browser, with no icon and every display flag off.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class AlphaBrowseProtocol extends ProtocolObject {

    public AlphaBrowseProtocol() {
        super("alpha", null, ContentPanel.BROWSER.MAIN, false, false, false);
        
    }
    
}
