/*
 * Wraps the application's main EuBrowser in a card-layout panel with an 8-pixel white strip on its
 * left, and keeps the most recently built instance in a static field so the static showDocument
 * and loadDocument helpers can reach it. Three load listeners registered in the constructor react
 * to "almanac", "tfcp" and "home" documents by switching the toolbar, and for the first two the
 * tools menu as well. The almanac and tfcp listeners also hand query bolding to Slow, using the
 * search text from the panel that produced the document.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac.AlmanacByWord;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.ToolsMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury.TFCPanel;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;

import java.awt.CardLayout;
import java.awt.Color;
import java.util.Map;

import javax.swing.BorderFactory;

import org.apache.log4j.Category;

/**
 * Implémentation du browser principal
 */
public class MainBrowser extends BrowserPanel
{
	private EuBrowser _browser;
	private static MainBrowser _browserPanel;
	
	private static Category _LOG = Category.getInstance(MainBrowser.class);

	public MainBrowser(EuBrowser browser)
	{
		super(browser);
		_browser = browser;
		// Matte insets run top, left, bottom, right, so only the left edge gets a white band 8
		// pixels wide.
		setBorder(BorderFactory.createMatteBorder(0, 8, 0, 0, Color.white));
		this.setLayout(new CardLayout());
		this.add(browser.getComponent(), "browser");
		// Each new MainBrowser replaces the static instance, so the static helpers always act on
		// the last one constructed.
		_browserPanel = this;
		
		// Each listener declares the protocol it handles through getProtocolsUsed, so all three
		// can be registered together.
		addBrowserOnLoadListener(new AlmanacLoadedListener());
		addBrowserOnLoadListener(new TwentyFirstCenturyLoadedListener());
		addBrowserOnLoadListener(new HomeLoadedListener());
	}
	
	/**
	 * Switches the application frame to the named control panel card first, then switches the
	 * content area to the main browser card.
	 */
	public static void showDocument(String strControlPanelName)
	{
		ApplicationFrame.getInstance().showCard(strControlPanelName);
		ContentPanel.getInstance().showCard(ContentPanel.BROWSER.MAIN);
    }
	
    public static void loadDocument(String url)
    {
		// Needs a MainBrowser to have been constructed; until then _browserPanel is null and this
		// call throws NullPointerException.
		_browserPanel.loadUrl(url);
    }
    

	public static MainBrowser getInstance()
	{
		return _browserPanel;
	}
 
	private class AlmanacLoadedListener implements BrowserOnLoadListener {
		
		public void documentLoaded(String protocol, Map<String, String> parameters)
		{
			String id = parameters.get("id");
			// An almanac document without an "id" parameter leaves the toolbar and menu unchanged.
			if (id == null)
				return;
			
			Toolbar.getInstance().setDefaultToolbar("almanac");
			ToolsMenu.getInstance().setDefaultMenu("almanac");
			
			// The search text is read into a final local at load time so the anonymous ISlow below
			// can use it.
			final String query = AlmanacByWord.getSearchText();
			Slow.doSomethingSlow(new ISlow() {
				public void doSomethingSlow() {
					Toolbar.getInstance().initQueryBolding(_browser, query);
				}
			});
		}

		public String[] getProtocolsUsed()
		{
			return new String[]{"almanac"};
		}
		
	}
	
	private class TwentyFirstCenturyLoadedListener implements BrowserOnLoadListener
	{
		public void documentLoaded(String protocol, Map<String, String> parameters)
		{
			// Same flow as the almanac listener, but the document is recognised by its "nref"
			// parameter.
			String id = parameters.get("nref");
			if (id == null)
				return;
			
			Toolbar.getInstance().setDefaultToolbar("tfcp");
			ToolsMenu.getInstance().setDefaultMenu("tfcp");
			
			final String query = TFCPanel.getInstance().getSearchText();
			Slow.doSomethingSlow(new ISlow() {
				public void doSomethingSlow() {
					Toolbar.getInstance().initQueryBolding(_browser, query);
				}
			});
		}
		
		public String[] getProtocolsUsed()
		{
			return new String[] {"tfcp"};
		}
	}

	private class HomeLoadedListener implements BrowserOnLoadListener
	{
		public void documentLoaded(String protocol, Map<String, String> parameters)
		{
			// Home documents only reset the toolbar; the tools menu and query bolding are not
			// touched, and no parameter is checked.
			Toolbar.getInstance().setDefaultToolbar("home");
		}

		public String[] getProtocolsUsed()
		{
			return new String[]{"home"};
		}
	}
}
