/*
 * Panel that shows the chronology browser component. Static methods reach it through the last
 * constructed instance, so one must be built before they are called. loadDocument loads a URL and,
 * on macOS only, also switches the application and content cards to the chronology view.
 * loadDocumentAtStartup only loads.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.ToolsMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono.ChronologyControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.util.Platform;

import java.awt.CardLayout;
import java.awt.Color;

import javax.swing.BorderFactory;

public class ChronologyBrowser extends BrowserPanel
{
	public static ChronologyBrowser _this;
	private static ChronologyControlPanel _controlPanel;
	public ChronologyBrowser(EuBrowser browser, ChronologyControlPanel controlPanel)
	{
		super(browser);
		setLayout(new CardLayout());
		setBorder(BorderFactory.createMatteBorder(0, 5,0,0, Color.white));
		add(browser.getComponent(),"browser");
		_this=this;
		_controlPanel=controlPanel;

	}

	/**
	 * Disables the default toolbar and tools menu, then switches both the application frame and
	 * the content panel to their chronology cards.
	 */
	public static void showDocument()
	{
		Toolbar.getInstance().disableDefault();
		ToolsMenu.getInstance().disableDefault();
		ApplicationFrame.getInstance().showCard(AbstractControlPanel.CARD_CHRONO);
		ContentPanel.getInstance().showCard(ContentPanel.BROWSER.CHRONO);
	}

	public static void loadDocument(String url)
	{
		_this.loadUrl(url);
		// On other platforms the caller must switch cards itself, for example with showDocument.
		if(Platform.isMacOS)
			showDocument();
	}

	public static void loadDocumentAtStartup(String url)
	{
		_this.loadUrl(url);
	}

	public static ChronologyBrowser getInstance() { return _this; }

}
