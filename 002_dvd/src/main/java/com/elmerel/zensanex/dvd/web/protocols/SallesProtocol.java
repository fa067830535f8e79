/*
 * Configures the salles entry for the main browser, with every flag on except printing, and no
 * icon. Topic titles come from a TopicBrowseDAO that is fetched from the application context when
 * each instance is built. getId is inherited and returns null.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

class SallesProtocol extends ProtocolObject {
  private TopicBrowseDAO topicBrowseDAO = WebAppInitializer.applicationContext.getBean(TopicBrowseDAO.class);

  public SallesProtocol() {
    super("salles", null, ContentPanel.BROWSER.MAIN, true, true, false, true, true, true);
  }

  @Override
  public String getTitle(final String id) {
    return topicBrowseDAO.getTopicTitle(id);
  }
}
