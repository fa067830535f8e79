/*
 * Scrolls the article sidebar's table of contents to the section number given in the request's
 * "section" parameter. Values of 99999 or more are ignored, and none of the event's start, data or
 * stop callbacks are called.
 */
package com.elmerel.zensanex.dvd.app3.controller.article;

import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar.ArticleSidebar;

import org.apache.log4j.Category;

public class ArticleTOCController extends EuProtocolListener {

  private ArticleSidebar _sidebar;

  private static final Category _LOG = Category.getInstance(ArticleTOCController.class);

  public ArticleTOCController(ArticleSidebar articleSidebar) {
    this._sidebar = articleSidebar;
  }

  public void onOpen(EuProtocolEvent pe) {
    int section = pe.getIntParameter("section");

    _LOG.debug("current section: [" + section + "]");
    if (section < 99999) {
      _sidebar.scrollToc(section);
    } 
  }
}
