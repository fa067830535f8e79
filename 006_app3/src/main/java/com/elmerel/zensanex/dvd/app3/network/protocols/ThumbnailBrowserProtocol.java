/*
 * Thumbnail browser protocol with the td_photo.gif icon: loading animation, toolbar and title
 * panel on; content display, printing and tabs off. getTitleFromUrl takes the id from the salle
 * parameter and hands it to getTitle, which asks the ThumbnailBrowseDao bean.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

import com.elmerel.zensanex.dvd.app3.config.StaticContextAccessor;
import com.elmerel.zensanex.dvd.app3.dao.ThumbnailBrowseDao;
import com.elmerel.zensanex.dvd.app3.network.EuURL;

class ThumbnailBrowserProtocol extends ProtocolObject {

    public ThumbnailBrowserProtocol() {
        super("thumbnailbrowser", "td_photo.gif",
                false, true, false, false, true, true);
    }

    public String getTitle(String id) {
        ThumbnailBrowseDao thumbnailBrowseDao = StaticContextAccessor.getBean(ThumbnailBrowseDao.class);
        return thumbnailBrowseDao.getTitle(id);
    }

    public String getId(EuURL uriHelper) {
        // Null when salle is absent, which makes getTitleFromUrl return null without a DAO lookup.
        return uriHelper.getParameter("salle");
    }
}
