/*
 * Shows an article's media thumbnails in an embedded browser page. initContent turns the media ids
 * into a JSON array of id and thumbnail URL, stores it with the shadow flag in fields, then loads
 * the page. When the browser reports the document complete, the listener passes those stored
 * fields to the page's setData script. So the data must be set before the load starts, and each
 * completed load uses the values from the latest initContent call.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.sidebar;

import com.elmerel.zensanex.dvd.app3.Application;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticlePopupMediaPanel extends EuSidebarPanel {

	private EuBrowser browser = null;
	private static final int PANEL_HEIGHT = 200;
	
	private EuPanel bottomPaddingPanel;
	
	public ArticlePopupMediaPanel() {
		super("", 20, 0, PANEL_HEIGHT, 5);

		browser = new EuBrowser();
		browser.addNetworkListener(new IEuNetworkListener() {
			
			@Override
			public void onDocumentComplete(EuNetworkEvent event) {
				// The fields are read when loading finishes, not when the listener is created. The
				// JSON text goes between single quotes and the shadow flag goes in as a bare true
				// or false.
				browser.executeScript("setData('" + mediaData + "'," + displayShadow + ")");
			}
		});
		bottomPaddingPanel = new EuPanel();
		addContent(browser.getComponent());
		add(bottomPaddingPanel);
	}
	
	public void addSidebarPadding(boolean hasNext) {
		revalidate();
	}
	
	private String mediaData = "";
	private boolean displayShadow = false;
	public void initContent(List<String> mediaIdList, boolean displayShadow) {
		this.displayShadow = displayShadow;
		
		String url = "/docroot/article/popup/visio.html";
		
		Collection<JSONObject> items = new ArrayList<JSONObject>();
		for (String mediaItem : mediaIdList) {
			try {								
				JSONObject jo = new JSONObject();
				jo.put("mediaId", mediaItem);
				// Each thumbnail URL points at the application's own local server, on the port it
				// reports, with the media id as a query parameter.
				jo.put("mediaUrl", "http://localhost:" + Application.getServerPort() + "/minithumb/nochangeControlPanel?media_id=" + mediaItem);
				items.add(jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// An empty id list gives "[]", and the page is still loaded.
		mediaData = new JSONArray(items).toString();
		
		BrowserUtil.loadUrl(browser, url.toString());
	}
	
}
