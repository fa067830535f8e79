/*
 * Handles a table-of-contents request by reading the integer "section" parameter and asking the
 * article sidebar to scroll its TOC to that section; unlike the other controllers it sends no data
 * and makes no start or stop call on the event.
 */
package com.elmerel.zensanex.dvd.app3.controller.article;

import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar.ArticleSidebar;

import org.apache.log4j.Category;

public class ArticleTOCController extends EuProtocolListener
{

    private ArticleSidebar _sidebar;

    private static final Category _LOG = Category.getInstance(ArticleTOCController.class);

    
    public ArticleTOCController(ArticleSidebar articleSidebar)
    {
      _sidebar = articleSidebar;
    }

    // scroll the sidebar TOC to the requested section
    @Override
    public void onOpen(EuProtocolEvent pe)
    {
      
        int section = pe.getIntParameter("section");
        
        _LOG.debug("current section: [" + section + "]");
        _sidebar.scrollToc(section);

      
    }
}
