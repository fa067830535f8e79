/*
 * Handles the "tfcp" protocol in the MAIN browser card with an article icon name and all three
 * boolean arguments true; the nref parameter is the id, and TwentyFirstCenturyDAO gives its title.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dao.TwentyFirstCenturyDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class TwentyFirstCenturyProtocol extends ProtocolObject
{
  public TwentyFirstCenturyProtocol()
  {
    super(Protocols.PROTOCOL_TWENTY_FIRST_CENTURY, "td_article.gif", ContentPanel.BROWSER.MAIN,true,true,true);
  }
  
  @Override
  public String getTitle(String id)
  {
    // Needs a TwentyFirstCenturyDAO stored under this exact key in the inherited daoMap.
    TwentyFirstCenturyDAO dao = (TwentyFirstCenturyDAO)daoMap.get("twentyFirstCenturyDAO");
    return dao.getTitle(id);
  }
  
  @Override
  public String getId(EuURL uriHelper)
  {
    return uriHelper.getParameter("nref");
  }
}
