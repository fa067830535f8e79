/*
 * Uses the nref parameter of a tfcp URL as its id. It resolves the title through a
 * TwentyFirstCenturyDAO taken from the application context at construction. Settings: main
 * browser, content, animation, toolbar and title panel on, printing and tabs off.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dao.TwentyFirstCenturyDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

class TwentyFirstCenturyProtocol extends ProtocolObject {

  private TwentyFirstCenturyDAO twentyFirstCenturyDAO = WebAppInitializer.applicationContext.getBean(TwentyFirstCenturyDAO.class);

  public TwentyFirstCenturyProtocol() {
    super("tfcp", null, ContentPanel.BROWSER.MAIN, true, true, false, false, true, true);
  }

  @Override
  public String getTitle(final String id) {
    return twentyFirstCenturyDAO.getTitle(id);
  }

  @Override
  public String getId(final EuURL uriHelper) {
    // The whole nref is kept, anchor included, so nref=88#x stays 88#x. A missing nref gives null
    // and no title lookup.
    return uriHelper.getParameter("nref");
  }
}
