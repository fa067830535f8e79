package com.elmerel.zensanex.dvd.app3.ui.appcomponent;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;

import java.awt.CardLayout;
import java.util.Map;

import javax.swing.JPanel;

import org.apache.log4j.Category;

/**
 * Card panel holding the registered browser panels.
 * 
 */
public class ContentPanel extends JPanel
{
	

	private static ContentPanel _me = null;

	private CardLayout _cardLayout = new CardLayout();

	public String currentCard;

	public static final String MAIN_BROWSER = "mainBrowser";

	public static final String ARTICLE_BROWSER = "articleBrowser";

	public static final String THEMATIC_BROWSER = "thematicBrowser";
	
	public static final String CHRONOLOGY_BROWSER="chronologyBrowser";

	private static final Category _LOG = Category
			.getInstance(ContentPanel.class);

	/**
	 * Keep a reference to the browserpanels so we can simply access the panels
	 */
	private Map<String, BrowserPanel> _browsers;

	/**
	 * Private so that instance() is the only way to obtain the panel.
	 */
	private ContentPanel()
	{
		setLayout(_cardLayout);

	}

	/*
	 * Singleton access to our application's ContentPanel
	 */
	public static ContentPanel instance()
	{
		// The lazy creation is unsynchronised, so the first call must come from a single thread,
		// normally the Swing event thread.
		if (_me == null)
		{
			_me = new ContentPanel();
		}
		return _me;
	}
	/**
	 * Returns the webbrowser panel registered under the specified key.
	 * @param key The constant value identifying the browser panel
	 * @return the specific BrowserPanel
	 */
	public BrowserPanel getBrowser(String key)
	{
		// Returns null for an unknown key, and throws NullPointerException before registerBrowsers
		// has run.
		return _browsers.get(key);
	}

	public void registerBrowsers(Map<String, BrowserPanel> cmap)
	{
		// The given map is kept as is, not copied, so later changes to it affect getBrowser and
		// showCard but add no cards.
		_browsers = cmap;
		for (String key : cmap.keySet())
		{
			BrowserPanel ff = cmap.get(key);
			add(ff, key);
			_LOG.debug("Registered Browser: " + key);
		}
	}

	public void showCard(String name)
	{
		_LOG.debug("show content card : " + name);
		// CardLayout ignores a name with no card, yet currentCard and the global resource are
		// still updated, the latter with null.
		_cardLayout.show(this, name);
		currentCard = name;
		GlobalResources.instance().addResource(
				GlobalResources.CURRENT_BROWSER_PANEL, _browsers.get(name));
	}
}
