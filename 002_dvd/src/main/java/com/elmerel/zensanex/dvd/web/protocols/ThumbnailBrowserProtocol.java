/*
 * Reads the salle parameter of a thumbnail browser URL as its id. It turns that id into a title
 * through a ThumbnailBrowseDAO fetched from the application context for each instance. Settings:
 * td_photo.gif icon, main browser, content display off, and loading animation, toolbar and title
 * panel on.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dao.ThumbnailBrowseDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

class ThumbnailBrowserProtocol extends ProtocolObject {
  private ThumbnailBrowseDAO thumbnailBrowseDAO = WebAppInitializer.applicationContext.getBean(ThumbnailBrowseDAO.class);

  public ThumbnailBrowserProtocol() {
    super("thumbnailbrowser", "td_photo.gif", ContentPanel.BROWSER.MAIN, false, true, false, false, true, true);
  }

  @Override
  public String getTitle(final String id) {
    return thumbnailBrowseDAO.getTitle(id);
  }

  @Override
  public String getId(final EuURL uriHelper) {
    // Returns null when salle is absent, which makes Protocols.getTitleFromUrl stop before the DAO
    // is queried.
    return uriHelper.getParameter("salle");
  }
}
