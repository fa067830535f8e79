/*
 * Defines the "almanac" protocol for the main browser with the article icon and every flag on. Its
 * id comes from the "id" parameter.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class AlmanacProtocol extends ProtocolObject {

    public AlmanacProtocol() {
        super("almanac", "td_article.gif", ContentPanel.BROWSER.MAIN, true, true, true);
    }

    public String getTitle(String id) {
        AlmanacDAO dao = (AlmanacDAO) daoMap.get("almanacDAO");
        // The fixed title is always returned. When an id is given, the DAO title is appended in
        // parentheses, and a null id skips the DAO lookup entirely.
        String title = "Journal des fran\u00e7ais";
        if ( id != null )
            title += " (" + dao.getTitle(id) + ")";
        return title;
    }
    
    public String getId(EuURL uriHelper) {
        return uriHelper.getParameter("id");
    }
    
}
