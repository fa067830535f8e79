/*
 * Almanac protocol: main browser, article icon, tabs off, every other flag on; titles come from
 * the almanac DAO.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class AlmanacProtocol extends ProtocolObject
{

    public AlmanacProtocol()
    {
        super("almanac", "td_article.gif", ContentPanel.BROWSER.MAIN, true, true, true, false, true, true);
    }

    @Override
    public String getTitle(String id)
    {
        AlmanacDAO dao = (AlmanacDAO) this.daoMap.get("almanacDAO");
        String title = "Journal des français";
        // A null id keeps the fixed heading alone; otherwise the DAO title is appended in
        // parentheses.
        if (id!=null) title += " ("+dao.getTitle(id)+")";
        return title;
    }

    @Override
    public String getId(EuURL uriHelper)
    {
        return uriHelper.getParameter("id");
    }

}
