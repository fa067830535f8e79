/*
 * Reads a country id or a comparator request from a URL and turns it into a title. The comparator
 * gets a fixed label, and any other id goes to AtlasDAO.getCountryName. The DAO field is static,
 * so it is fetched once when this class initializes and shared by every instance.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

class WorldDataProtocol extends ProtocolObject {
  private static AtlasDAO atlasDAO = WebAppInitializer.applicationContext.getBean(AtlasDAO.class);

  public WorldDataProtocol() {
    super("atlas", "td_atlas.gif", ContentPanel.BROWSER.MAIN, false, true, false, false, false, true);
  }

  @Override
  public String getTitle(final String id) {
    // A null id returns null without touching the DAO.
    if (id == null) {
      return null;
    }
    if (id.equals("comparator")) {
      return "Comparateur de donn\u00e8es";
    }
    return atlasDAO.getCountryName(id);
  }

  @Override
  public String getId(final EuURL uriHelper) {
    String id = uriHelper.getParameter("id");
    // An explicit id wins: id=X1 with comparator also present gives X1. A comparator parameter
    // with any value and no id gives the literal "comparator", which getTitle maps to the fixed
    // label.
    if ((id == null) && (uriHelper.getParameter("comparator") != null)) {
      id = "comparator";
    }
    return id;
  }
}
