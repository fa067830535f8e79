/*
 * Protocol for "arts" in the MAIN browser, with a null image and six true flags.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class ArtProtocol extends ProtocolObject{
  public ArtProtocol() {
    super("arts", null, ContentPanel.BROWSER.MAIN, true, true, true, true, true, true);
  }
}
