/*
 * Registers the "thematichome" protocol against the THEMATIC browser card, with no icon and the
 * first two boolean arguments true.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class ThematicHomeProtocol extends ProtocolObject
{
  public ThematicHomeProtocol()
  {
    super(Protocols.PROTOCOL_THEMATIC_HOME, null,ContentPanel.BROWSER.THEMATIC,true,true,false);
  }
}
