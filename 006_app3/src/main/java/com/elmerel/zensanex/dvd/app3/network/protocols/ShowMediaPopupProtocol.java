/*
 * Media popup protocol with the td_photo.gif icon and every flag off. getId reads mediaId, falling
 * back to media_id; the inherited getTitle returns null, so these URLs get no title.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

import com.elmerel.zensanex.dvd.app3.network.EuURL;

class ShowMediaPopupProtocol extends ProtocolObject {

    public ShowMediaPopupProtocol() {
        super( "showmediapopup", "td_photo.gif",
                false, false, false );
    }

    @Override
    public String getId(EuURL uriHelper) {
        String mediaId = uriHelper.getParameter( "mediaId" );
        if( mediaId == null ) //fall back to the alternative parameter name
            mediaId = uriHelper.getParameter( "media_id" );
        // Null only when neither parameter is present.
        return mediaId;
    }

}
