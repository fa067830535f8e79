/*
 * Handles the "salles" protocol in the MAIN browser card, taking a page title from the
 * TopicBrowseDAO stored under "topicBrowseDAO" in the inherited daoMap.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

class SallesProtocol extends ProtocolObject
{
  public SallesProtocol()
  {
    super(Protocols.PROTOCOL_SALLES, null, ContentPanel.BROWSER.MAIN, true, true, false);
  }

  @Override
  public String getTitle(String id)
  {
    TopicBrowseDAO dao = (TopicBrowseDAO) daoMap.get("topicBrowseDAO");
    return dao.getTopicTitle(id);
  }
}
