/*
 * Extracts the media id from a media popup URL. The entry has the td_photo.gif icon, no browser
 * and all flags off. Its title stays the inherited null.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.network.EuURL;

class ShowMediaPopupProtocol extends ProtocolObject {
  public ShowMediaPopupProtocol() {
    super("showmediapopup", "td_photo.gif", null, false, false, false);
  }

  @Override
  public String getId(final EuURL uriHelper) {
    String mediaId = uriHelper.getParameter("mediaId");
    // mediaId wins when both parameters are present. media_id is read only as a fallback, so a URL
    // carrying only media_id=7 yields 7.
    if (mediaId == null) {
      mediaId = uriHelper.getParameter("media_id");
    }
    return mediaId;
  }
}
