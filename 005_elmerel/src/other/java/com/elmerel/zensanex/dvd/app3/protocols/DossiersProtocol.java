/*
 * Dossiers protocol on the RESULTANT browser with the dossier icon, print and tabs off; the full
 * url serves as id and topic titles come from the dossiers DAO.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dao.DossiersDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

class DossiersProtocol extends ProtocolObject
{
    public DossiersProtocol()
    {
        super("dossiers", "td_dossier.gif", ContentPanel.BROWSER.RESULTANT, true, true, false, false, true, true);
    }

    @Override
    public String getTitle(String id)
    {
        DossiersDAO dao = (DossiersDAO)daoMap.get("dossiersDAO");
        UriHelper uriHelper;

        try
        {
            // An id that UriHelper cannot parse gives an empty title rather than an exception.
            uriHelper = new UriHelper(id);
        }
        catch (Exception e)
        {
            return "";
        }


        if (uriHelper.getParam("id")!=null)
        {
            String htmlPath = dao.getTopicTitle(uriHelper.getParam("id"));
            return htmlPath;
        }
        else
        {
            // page location is what follows the last "dossiers/"
            int p = id.lastIndexOf("dossiers/");
            if (p<0)
                return null;
            else
            {
                String page_location = id.substring(p+9);
                return dao.getTopicTitleFromLocation(page_location);
            }
        }
    }

    @Override
    public String getId(EuURL uriHelper)
    {
        return uriHelper.toString();
    }


}
