/*
 * Answers requests on its registered protocol with the static index-mode home page. Each open
 * resets the alphabetical-browse control panel, then streams the page as UTF-8 HTML.
 */
package com.elmerel.zensanex.dvd.app3.controller.alphabrowse;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

/**
 * Controleur de la page d'accueil du mode Index
 *
 */
public class AlphaBrowseController extends BaseController
{
  private static final Category _LOG = Category.getInstance(AlphaBrowseController.class);
    
  public AlphaBrowseController(String protocol, EventDispatcher eventDispatcher)
  {
      super(eventDispatcher);
      // Registration happens in the constructor, so events can reach this instance as soon as it
      // is built.
      eventDispatcher.registerProtocolListener(protocol, this);
  }
    
  @Override
  public void onOpen(ProtocolEvent pe)
  {
    try 
    {
        AbstractControlPanel alphaSearchControlPanel = GlobalResources.getControlPanel(AbstractControlPanel.CARD_ALPHA_BROWSE);
        alphaSearchControlPanel.reinitDisplay();
        pe.onStartRequest("text/html");
        byte[] data = getStaticView("/homepages/alphaBrowseHome.html").getBytes("UTF8");
        pe.onDataAvailable(data);
    }
    catch(Exception ex)
    {
        _LOG.error("AlphaBrowseController.onOpen: ", ex);
    }
    finally
    {
        // The request is always closed with REQUEST_OK, even after an error. A failure then shows
        // only in the log, and the browser keeps whatever data was sent before it.
        pe.onStopRequest(ProtocolEvent.REQUEST_OK);
    }
  }

}
