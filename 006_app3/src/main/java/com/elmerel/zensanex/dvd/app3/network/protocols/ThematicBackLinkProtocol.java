/*
 * Thematic back-link protocol: no icon, with every display flag off.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

class ThematicBackLinkProtocol extends ProtocolObject {
  public ThematicBackLinkProtocol() {
    super( "thematic", null,
           false, false, false);
  }
}
