/*
 * Defines the "article" protocol for the article browser, with the article icon and every flag on.
 * Titles come from the article DAO by nref.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class ArticleProtocol extends ProtocolObject {

    public ArticleProtocol() {
        super("article", "td_article.gif", ContentPanel.BROWSER.ARTICLE, true, true, true);
    }

    public String getTitle(String id) {
        ArticleDAO dao = (ArticleDAO) daoMap.get("articleDAO");
        return dao.getArticleTitleByNRef(id);
    }
    
    public String getId(EuURL uriHelper) {
        String Id = uriHelper.getParameter("nref");
        
        // The nref parameter must be present. The text after the first '#' is dropped, so
        // "A12#sec2" gives "A12", and a value without '#' is returned as is.
        if (Id.contains("#")) {
            String[] arrUrl = Id.split("#");
            Id = arrUrl[0];
            return Id; 
        }
        
        return uriHelper.getParameter("nref");
    }

}
