/*
 * Configures the home entry for the main browser, with no icon, and with content and loading
 * animation on and every other flag off.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class HomeProtocol extends ProtocolObject {
  public HomeProtocol() {
    super("home", null, ContentPanel.BROWSER.MAIN, true, true, false);
  }
}
