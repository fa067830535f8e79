/*
 * Handles the "thumbnailbrowser" protocol in the MAIN browser card with a photo icon name; the id
 * is the salle parameter, and ThumbnailBrowseDAO gives its title.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dao.ThumbnailBrowseDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class ThumbnailBrowserProtocol extends ProtocolObject
{
  public ThumbnailBrowserProtocol()
  {
    super(Protocols.PROTOCOL_THUMBNAILBROWSER, "td_photo.gif", ContentPanel.BROWSER.MAIN,false,true,false);
  }

  @Override
  public String getTitle(String id)
  {
    ThumbnailBrowseDAO dao = (ThumbnailBrowseDAO) daoMap.get("thumbnailBrowseDAO");
    return dao.getTitle(id);
  }
  
  @Override
  public String getId(EuURL uriHelper)
  {
    // Returns null when the URL has no salle parameter, so Protocols.getTitleFromUrl returns null
    // without calling getTitle.
    return uriHelper.getParameter("salle");
  }
}
