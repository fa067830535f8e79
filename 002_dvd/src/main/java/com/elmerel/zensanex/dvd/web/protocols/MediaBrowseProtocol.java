/*
 * Configures the mediabrowse entry: td_dossier.gif icon, main browser, content and loading
 * animation on, printing and tabs off, toolbar and title panel on.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

public class MediaBrowseProtocol extends ProtocolObject {
  public MediaBrowseProtocol() {
    super("mediabrowse", "td_dossier.gif", ContentPanel.BROWSER.MAIN, true, true, false, false, true, true);
  }
}
