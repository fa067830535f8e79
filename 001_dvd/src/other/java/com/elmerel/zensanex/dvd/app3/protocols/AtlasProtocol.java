package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

/**
 * Defines the "atlas" protocol for the main browser with the atlas icon and every flag off. Its id
 * comes from the "id" parameter.
 */
class AtlasProtocol extends ProtocolObject {

    public AtlasProtocol() {
        super("atlas", "td_atlas.gif", ContentPanel.BROWSER.MAIN, false, false, false);
    }
    
    public String getTitle(String id) {
        // A null id returns null without touching the DAO.
        if (id == null) return null;
        AtlasDAO dao = (AtlasDAO) daoMap.get("atlasDAO");
        return dao.getCountryName(id);
    }
    
    public String getId(EuURL uriHelper) {
        return uriHelper.getParameter("id");
    }
}
