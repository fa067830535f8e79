/*
 * Describes 'atlas' with every flag off except the title panel, and takes its id from the URL's
 * 'id' parameter.
 */
package com.elmerel.zensanex.dvd.app3.web.protocols;

import com.elmerel.zensanex.dvd.app3.network.EuURL;

/**
 *
 * Protocol for the Atlas articles
 *
 */
class AtlasProtocol extends ProtocolObject
{
   public AtlasProtocol()
   {
      super("atlas", "td_atlas.gif", false, false, false, false, false, true);
   }
   
   @Override
   public String getId(EuURL uriHelper)
   {
      return uriHelper.getParameter("id");
   }
}
