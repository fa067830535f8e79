/*
 * Shows an article's media thumbnails in an embedded browser inside a fixed-height sidebar panel.
 * initContent builds a JSON array of media ids with thumbnail URLs on the local server, stores it
 * and loads visio.html. When the page finishes loading, the network listener passes the stored
 * JSON and shadow flag to the page's setData function, so both fields must be set before the load
 * starts, which initContent does.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dvd.app3.Application;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaPanel extends EuSidebarPanel {

	private EuBrowser browser = null;

	private static final int PANEL_HEIGHT = 230;
	private EuPanel bottomPaddingPanel;

	public MediaPanel() {
		super(AppConstants
				.getValue("articlePage.controlPanel.title.media"), 25, 0, PANEL_HEIGHT, 0);
		browser = new EuBrowser();
		// Runs after every page load, so it always pushes the latest mediaData and displayShadow.
		browser.addNetworkListener(new IEuNetworkListener() {
			@Override
			public void onDocumentComplete(EuNetworkEvent event) {
				browser.executeScript("setData('" + mediaData + "',"
						+ displayShadow + ")");
			}
		});
		bottomPaddingPanel = new EuPanel();
		addContent(browser.getComponent());
		add(bottomPaddingPanel);
	}

	/**
	 * Empty until initContent runs; an empty media list yields "[]".
	 */
	private String mediaData = "";
	private boolean displayShadow = false;

	public void initContent(List<String> mediaIdList, boolean displayShadow) {
		this.displayShadow = displayShadow;
		StringBuilder url = new StringBuilder("/docroot/article/visio.html");

		Collection<JSONObject> items = new ArrayList<JSONObject>();
		// Each id becomes an object with mediaId and mediaUrl; an item whose JSONObject.put throws
		// is printed and left out of the array.
		for (String mediaItem : mediaIdList) {
    			try {
    				JSONObject jo = new JSONObject();
    				jo.put("mediaId", mediaItem);
    				jo.put("mediaUrl", "http://localhost:"
    						+ Application.getServerPort()
    						+ "/minithumb/nochangeControlPanel?media_id="
    						+ mediaItem);
    				items.add(jo);
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
		}
		mediaData = new JSONArray(items).toString();
		BrowserUtil.loadUrl(browser, url.toString());
	}
}
