/*
 * Resolves media titles through a MediaDAO taken from the application context when each instance
 * is built. It has no browser and every flag is off. getId is inherited and returns null, so
 * Protocols.getTitleFromUrl stops before this getTitle.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

class MediaProtocol extends ProtocolObject {
  private MediaDAO mediaDAO = WebAppInitializer.applicationContext.getBean(MediaDAO.class);

  public MediaProtocol() {
    super("media", null, null, false, false, false);
  }

  @Override
  public String getTitle(String id) {
    return mediaDAO.getMediaTitle(id);
  }
}
