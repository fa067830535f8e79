/*
 * Article protocol on the ARTICLE browser with every flag on; ids come from the nref parameter and
 * titles from the article DAO.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class ArticleProtocol extends ProtocolObject
{
    public ArticleProtocol()
    {
        super("article", "td_article.gif", ContentPanel.BROWSER.ARTICLE, true, true, true, true, true, true);
    }

    @Override
    public String getTitle(String id)
    {
        ArticleDAO dao = (ArticleDAO)this.daoMap.get("articleDAO");
        return dao.getArticleTitleByNRef(id);
    }

    @Override
    public String getId(EuURL uriHelper)
    {
        String id = uriHelper.getParameter("nref");
        // The nref parameter must be present; an anchor is cut off, so '23221#part' yields the id
        // '23221'.
        if (id.contains("#"))
        {
            String[] arrUrl = id.split("#");
            return arrUrl[0];
        } else {
            return uriHelper.getParameter("nref");
        }
    }

}
