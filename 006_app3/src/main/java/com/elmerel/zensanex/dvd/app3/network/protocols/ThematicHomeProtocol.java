/*
 * Thematic home protocol: content, loading animation, tabs and title panel on; printing and
 * toolbar off.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

public class ThematicHomeProtocol extends ProtocolObject {

  public ThematicHomeProtocol() {
    super( "thematichome", null,
           true, true, false, true , false, true);
  }

}
