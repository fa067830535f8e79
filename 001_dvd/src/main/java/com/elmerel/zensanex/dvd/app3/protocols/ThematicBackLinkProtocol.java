/*
 * Registers the "thematic" protocol against the THEMATIC browser card, with no icon and all three
 * boolean arguments false.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class ThematicBackLinkProtocol extends ProtocolObject
{
  public ThematicBackLinkProtocol()
  {
    super(Protocols.PROTOCOL_THEMATIC_BACKLINK, null,ContentPanel.BROWSER.THEMATIC,false,false,false);
  }
}
