/*
 * Configures the test entry the same way as home: main browser, content and loading animation on,
 * no icon, all other flags off.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class ProtocolTest extends ProtocolObject {
  public ProtocolTest() {
    super("test", null, ContentPanel.BROWSER.MAIN, true, true, false);
  }
}
