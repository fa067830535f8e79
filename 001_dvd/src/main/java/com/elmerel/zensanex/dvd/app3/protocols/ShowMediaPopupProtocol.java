/*
 * Handles the "showmediapopup" protocol with a photo icon name and no browser card, overriding
 * only how the media id is read.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.network.EuURL;

class ShowMediaPopupProtocol extends ProtocolObject
{
  public ShowMediaPopupProtocol()
  {
    super(Protocols.PROTOCOL_SHOW_MEDIA_POPUP, "td_photo.gif", null, false, false, false);
  }

  @Override
  public String getId(EuURL uriHelper)
  {
    String mediaId = uriHelper.getParameter("mediaId");
    // Falls back to the underscore spelling; the result is null when neither parameter is present.
    if (mediaId == null)
      mediaId = uriHelper.getParameter("media_id");
    return mediaId;
  }
}
