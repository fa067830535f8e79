/*
 * Protocol for "almanac" whose id is the URL's id parameter. Its title is a fixed label, followed
 * by the AlmanacDAO title for the id in parentheses when the id is not null.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

class AlmanacProtocol extends ProtocolObject {
  
  private AlmanacDAO almanacDAO;


  public AlmanacProtocol() {
    super("almanac", "td_article.gif", ContentPanel.BROWSER.MAIN, true, true, true, false, true, true);
    // The DAO comes from the static application context, which must be set before this constructor
    // runs.
    this.almanacDAO = WebAppInitializer.applicationContext.getBean(AlmanacDAO.class);

  }

  @Override
  public String getTitle(String id) {		
    String title = "Journal des fran\u00e7ais";
    if (null != id) {
      title += (" (" + almanacDAO.getTitle(id) + ")");
    }
    return title;
  }

  @Override
  public String getId(EuURL uriHelper) {
    return uriHelper.getParameter("id");
  }
	
}
