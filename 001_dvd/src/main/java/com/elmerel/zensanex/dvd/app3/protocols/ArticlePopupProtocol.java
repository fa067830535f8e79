/*
 * Defines the "articlepopup" protocol with the td_article.gif icon and no browser panel, with
 * content display, loading animation and print support all on. Titles come from the article DAO,
 * looked up by nref.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;

public class ArticlePopupProtocol extends ProtocolObject {

    public ArticlePopupProtocol() {
        super("articlepopup", "td_article.gif", null, true, true, true);
    }

    public String getTitle(String id) {
        ArticleDAO dao = (ArticleDAO) daoMap.get("articleDAO");
        return dao.getArticleTitleByNRef(id);
    }
    
    // Remove the # part at the end of the id
    public String getId(EuURL uriHelper) {
        // The nref parameter must be present. Only the part before the first '#' is kept, so
        // "A12#sec2" gives "A12", and a value without '#' is returned unchanged.
        String id = uriHelper.getParameter("nref");
        
        if (id.contains("#")) {
            String[] arrUrl = id.split("#");
            return arrUrl[0];
        }
        
        return uriHelper.getParameter("nref");
    }

}
