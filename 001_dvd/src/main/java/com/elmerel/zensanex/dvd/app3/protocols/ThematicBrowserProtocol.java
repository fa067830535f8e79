/*
 * Registers the "thematic2" protocol against the THEMATIC browser card, with no icon and only the
 * second boolean argument true.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class ThematicBrowserProtocol extends ProtocolObject
{
  public ThematicBrowserProtocol()
  {
    super(Protocols.PROTOCOL_THEMATIC_BROWSER, null,ContentPanel.BROWSER.THEMATIC,false,true,false);
  }
}
