/*
 * Configures the resultant entry to open in the RESULTANT browser instead of MAIN, with every
 * display flag on.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

/** Protocol objet for navigation panel: resultant */
public class ResultantProtocol extends ProtocolObject {

  public ResultantProtocol() {
    super(Protocols.PROTOCOL_RESULTANT, "", ContentPanel.BROWSER.RESULTANT, true, true, true, true, true, true);
  }

}
