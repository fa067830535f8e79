/*
 * Defines the "dossiers" protocol for the main browser. Its id is the whole URL string, so
 * getTitle receives a URL and derives the topic from it. It looks the topic up either by the "id"
 * parameter or by the path after "dossiers/".
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dao.DossiersDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

class DossiersProtocol extends ProtocolObject {

    public DossiersProtocol() {
        super("dossiers", "td_dossier.gif", ContentPanel.BROWSER.MAIN, true, true, false);
    }

    public String getTitle(String id) {
        DossiersDAO dao = (DossiersDAO) daoMap.get("dossiersDAO");

        UriHelper uriHelper;
        try {
            uriHelper = new UriHelper(id); // TODO deprecated!!!! Need to use EuURL
        }
        catch (Exception e) {
            // Bad URL in history...
            return "";
        }
        // An "id" parameter takes precedence over the path.
        if (uriHelper.getParam("id") != null) {
            return dao.getTopicTitle(uriHelper.getParam("id"));
        }

        // Otherwise the text after the last "dossiers/" (9 characters) is used as the location, so
        // ".../dossiers/topic/a.html" gives "topic/a.html". Without that marker the title is null.
        int p = id.lastIndexOf("dossiers/");
        if (p < 0) return null;

        String page_location = id.substring(p + 9);
        return dao.getTopicTitleFromLocation(page_location);
    }
    
    public String getId(EuURL uriHelper) {
        return uriHelper.toString();
    }
}
