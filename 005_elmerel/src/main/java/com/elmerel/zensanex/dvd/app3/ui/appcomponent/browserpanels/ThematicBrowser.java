/*
 * Hosts an EuBrowser component as the sole card, keyed THEMATIC, of a CardLayout, and registers
 * the newest instance in a static field for the static helpers. Two load listeners both reset the
 * TabbedBrowser tab state, one when a "thematichome" document loads and one when a "wrui" document
 * loads. loadDocument forwards a URL to the registered instance, and showDocument brings that view
 * to the front.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;

import java.awt.CardLayout;
import java.util.Map;

public class ThematicBrowser extends BrowserPanel {
	/**
	 * Stays null until a constructor runs; each new instance replaces the previous one here.
	 */
	private static ThematicBrowser _browserPanel = null;
	
	public ThematicBrowser(EuBrowser browser) {
		super(browser);
		setLayout(new CardLayout());
		add(browser.getComponent(), String.valueOf(ContentPanel.BROWSER.THEMATIC));

		_browserPanel = this;
		
		// Both listeners do the same work and differ only in the protocol name they claim.
		addBrowserOnLoadListener(new ThematicHomeLoadedListener());
		addBrowserOnLoadListener(new WruiLoadedListener());
	}

	public static ThematicBrowser getInstance() {
		return _browserPanel;
	}

	/**
	 * Dereferences the static instance, so a ThematicBrowser must have been constructed first.
	 */
	public static void loadDocument(String url) {
		_browserPanel.loadUrl(url);
	}
	
	public static void showDocument() {
		// The blank control card is shown first, then the thematic content card, so no search
		// controls remain beside this view.
		ApplicationFrame.getInstance().showControlPanel(AbstractControlPanel.CARD_BLANK);
		ContentPanel.getInstance().showCard(ContentPanel.BROWSER.THEMATIC);
	}
	
	class ThematicHomeLoadedListener implements BrowserOnLoadListener {

		@Override
		public void documentLoaded(String protocol, Map<String, String> parameters) {
			TabbedBrowser.getInstance().initTabsState();
		}

		@Override
		public String[] getProtocolsUsed() {
			return new String[] { "thematichome" };
		}
	}	
	
	class WruiLoadedListener implements BrowserOnLoadListener {

		@Override
		public void documentLoaded(String protocol, Map<String, String> parameters) {
			TabbedBrowser.getInstance().initTabsState();
		}

		@Override
		public String[] getProtocolsUsed() {
			return new String[] { "wrui" };
		}
	}	
}
