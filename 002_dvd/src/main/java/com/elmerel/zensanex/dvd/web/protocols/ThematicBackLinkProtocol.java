/*
 * Configures the thematic entry for the THEMATIC browser with every display flag off and no icon.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class ThematicBackLinkProtocol extends ProtocolObject {
  public ThematicBackLinkProtocol() {
    super("thematic", null, ContentPanel.BROWSER.THEMATIC, false, false, false);
  }
}
