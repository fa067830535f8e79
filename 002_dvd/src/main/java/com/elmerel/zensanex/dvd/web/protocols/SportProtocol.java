/*
 * Configures the sport navigation entry for the main browser with every flag on and no icon.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class SportProtocol extends ProtocolObject {
  public SportProtocol() {
    super("sport", null, ContentPanel.BROWSER.MAIN, true, true, true, true, true, true);
  }
}
