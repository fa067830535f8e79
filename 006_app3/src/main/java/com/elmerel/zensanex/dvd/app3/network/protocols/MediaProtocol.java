/*
 * Media protocol with no icon and every flag off; getTitle fetches the title from the MediaDao
 * bean. Because getId is inherited and returns null, Protocols.getTitleFromUrl stops before it
 * ever reaches this getTitle.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

import com.elmerel.zensanex.dvd.app3.config.StaticContextAccessor;
import com.elmerel.zensanex.dvd.app3.dao.MediaDao;

class MediaProtocol extends ProtocolObject {
    public MediaProtocol() {
        super("media", null,
                false, false, false);
    }

    public String getTitle(String id) {
        MediaDao mediaDao = StaticContextAccessor.getBean(MediaDao.class);
        return mediaDao.getMediaTitle(id);
    }

}
