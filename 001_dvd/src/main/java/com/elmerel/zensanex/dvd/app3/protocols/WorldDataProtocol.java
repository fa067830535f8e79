/*
 * Resolves ids and titles in the MAIN browser card: a plain id names a country through AtlasDAO,
 * while a URL with only a comparator parameter maps to a fixed label.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class WorldDataProtocol extends ProtocolObject
{
  public WorldDataProtocol()
  {
    super(Protocols.PROTOCOL_ATLAS, "td_atlas.gif", ContentPanel.BROWSER.MAIN,false,true,false);
  }
  
  @Override
  public String getTitle(String id)
  {
    if (id==null)
      return null;
    if (id.equals("comparator"))
      return "Comparateur de donnèes";
    
    AtlasDAO dao = (AtlasDAO)daoMap.get("atlasDAO");
    return dao.getCountryName(id);
  }
  
  @Override
  public String getId(EuURL uriHelper)
  {
    String id = uriHelper.getParameter("id");
    // The "comparator" sentinel is used only when id is absent, so a URL with id=FR and a
    // comparator parameter still yields "FR".
    if (id == null && uriHelper.getParameter("comparator") != null)
      id = "comparator";
    return id;
  }
}
