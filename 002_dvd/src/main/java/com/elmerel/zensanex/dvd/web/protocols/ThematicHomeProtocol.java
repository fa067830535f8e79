/*
 * Configures the thematichome entry for the THEMATIC browser: content, animation, tabs and title
 * panel on; printing and toolbar off.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class ThematicHomeProtocol extends ProtocolObject {
  public ThematicHomeProtocol() {
    super("thematichome", null, ContentPanel.BROWSER.THEMATIC, true, true, false, true, false, true);
  }
}
