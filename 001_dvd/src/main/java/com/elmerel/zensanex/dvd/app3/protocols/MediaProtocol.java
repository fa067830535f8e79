/*
 * Defines the "media" protocol, which has no icon, browser panel or flags. Its title is looked up
 * through the media DAO by id.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dao.MediaDAO;

class MediaProtocol extends ProtocolObject {

    public MediaProtocol() {
        super("media", null, null, false, false, false);
    }

    public String getTitle(String id) {
        MediaDAO dao = (MediaDAO) daoMap.get("mediaDAO");
        return dao.getMediaTitle(id);
    }
}
