/*
 * Chronology panel that shows its browser component as the only card of a CardLayout. Its static
 * load methods work through the instance stored by the last constructor call. loadDocument also
 * switches the application to the chronology views, but only on macOS; loadDocumentAtStartup only
 * loads the page.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono.ChronologyControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.util.Platform;

import java.awt.CardLayout;

public class ChronologyBrowser extends BrowserPanel {

	public static ChronologyBrowser _this;
	
	public ChronologyBrowser(EuBrowser browser, ChronologyControlPanel controlPanel) {
		super(browser);
		this.setLayout(new CardLayout());
		this.add(browser.getComponent(), "browser");
		_this = this;
	}
	
	/**
	 * Hides the tabbed browser's toolbar and tab controls and shows its title panel. It then
	 * switches both the application frame and the content panel to their chronology cards.
	 */
	public static void showDocument() {
		TabbedBrowser.getInstance().showToolbar(false);
		TabbedBrowser.getInstance().showTabControls(false);
		TabbedBrowser.getInstance().showTitlePanel(true);
		ApplicationFrame.getInstance().showCard(AbstractControlPanel.CARD_CHRONO);
		ContentPanel.getInstance().showCard(ContentPanel.BROWSER.CHRONO);
	}

	public static void loadDocument(String url) {
		_this.loadUrl(url);
		if (Platform.isMacOS) {
			showDocument();
		}
	}
	
	public static void loadDocumentAtStartup(String url) {
		_this.loadUrl(url);
	}
	
	public static ChronologyBrowser getInstance() {
		return _this;
	}
	
}
