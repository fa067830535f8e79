package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.Application;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resultsnippet.ExResultSnippetListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.swing.BoxLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The <code>MediaSearchResultsPanel</code> shows media search results in an embedded
 * browser page, passing the media thumbnails to it as JSON data.
 */
public class MediaSearchResultsPanel extends EuPanel
{

  //--------------------------------------------------------------------------------
  //   P R I V A T E   A T T R I B U T E S
  //--------------------------------------------------------------------------------
  //Holding the html component
  private EuBrowser browser;

  //--------------------------------------------------------------------------------
  //   C O N S T R U C T O R
  //--------------------------------------------------------------------------------

  public MediaSearchResultsPanel()
  {
    super();

	browser = new EuBrowser();
		
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    LayoutUtilities.setFixedSize(this, 345, 194);
    
    browser.addNetworkListener(new IEuNetworkListener()
    {
	  @Override
      public void onDocumentComplete(EuNetworkEvent event)
	  {
	    // The array is put inside single quotes in the script, so this only works while the JSON
	    // contains no single quote or backslash.
	    browser.executeScript("setData('" + mediaData + "'," + false + ")");
	  }
    });
	
    add(browser.getComponent());
  }

  /**
   * It is read when the page finishes loading, so it must be set before loadUrl is called, as
   * initContent does.
   */
  private String mediaData = "";

  public void initContent(Vector<ExResultSnippetListEntity> medias)
  {
    String url = "/docroot/search/visio.html";

    Collection<JSONObject> items = new ArrayList<JSONObject>();
    
    int count = 0;

    // At most 10 media items are passed to the page
    for(ExResultSnippetListEntity mediaItem: medias)
    {
        // count is incremented before the test, so items 0 to 9 are added and the eleventh stops
        // the loop.
        if(count++ >= 10)
            break;

	try
	{
	  JSONObject jsonItem = new JSONObject();
	  jsonItem.put("mediaId", mediaItem.getId());
	  // Thumbnails come from the application's own local server on its current port.
	  jsonItem.put("mediaUrl", "http://localhost:" + Application.getServerPort() + "/minithumb/nochangeControlPanel?media_id=" + mediaItem.getId());
	  items.add(jsonItem);
	}
	catch (JSONException e)
	{
	  // An item that fails to build is left out, but it still uses up one of the ten places.
	  e.printStackTrace();
	}
    }

    mediaData = new JSONArray(items).toString();

    
    // Reloading the page fires onDocumentComplete again, which sends the new mediaData to it.
    BrowserUtil.loadUrl(browser, url);
  }
}
