/*
 * A singleton content area whose browser operations all forward to TabbedBrowserPanel. The BROWSER
 * enum gives each browser card a string name derived from its panel class. The panel itself only
 * sets a card layout and a white border. Callers such as the protocol filter use it to look up
 * browser panels and switch cards.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.AlphaBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.Article2Browser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ChronologyBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ComplementBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.HistoryBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TabbedBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import java.awt.CardLayout;
import java.awt.Color;
import java.beans.Introspector;
import java.util.EnumSet;
import java.util.Map;

import javax.swing.BorderFactory;

import org.apache.log4j.Logger;

/**
 * Main content area; delegates browser cards to the tabbed browser panel.
 */
public class ContentPanel extends EuPanel
{
	/**
	 * Created lazily on the first getInstance call and shared afterwards.
	 */
	private static ContentPanel _me = null;
	private CardLayout _cardLayout = new CardLayout();

	private static final Logger logger = Logger.getLogger(ContentPanel.class);
	
	
	/**
	 * Each card name is the panel class's simple name with its first letter lowered, e.g.
	 * MainBrowserPanel gives "mainBrowserPanel". ALL_CONTENT_CARDS is the only name not taken from
	 * a class.
	 */
	public static enum BROWSER { MAIN(Introspector.decapitalize(MainBrowserPanel.class.getSimpleName())), 
		ARTICLE(Introspector.decapitalize(ArticleBrowserPanel.class.getSimpleName())),
		THEMATIC(Introspector.decapitalize(ThematicBrowserPanel.class.getSimpleName())),
		TAB(Introspector.decapitalize(TabbedBrowserPanel.class.getSimpleName())),
		RESULTANT(Introspector.decapitalize(ResultBrowserPanel.class.getSimpleName())),
		COMPLEMENT(Introspector.decapitalize(ComplementBrowserPanel.class.getSimpleName())),
		ALPHA(Introspector.decapitalize(AlphaBrowserPanel.class.getSimpleName())),
		HISTORY(Introspector.decapitalize(HistoryBrowserPanel.class.getSimpleName())),
		CHRONO(Introspector.decapitalize(ChronologyBrowser.class.getSimpleName())),
		ARTICLE2(Introspector.decapitalize(Article2Browser.class.getSimpleName())),
		ALL_CONTENT_CARDS("ALLCONTENTPANEL");
		
		private String value;
		 private BROWSER(String value) {
		        this.value = value;
		    }

		    /**
		     * Returns the card name rather than the constant name, so string concatenation and
		     * logging print "articleBrowserPanel", not "ARTICLE".
		     */
		    public String toString() {
		        return value;
		    }
		    
		    /**
		     * Scans all constants with a case-insensitive match, so "MAINBROWSERPANEL" finds MAIN.
		     * It returns null when nothing matches, including for null input, because
		     * equalsIgnoreCase(null) is false.
		     */
		    public static BROWSER getByValue(String value) {
		        for (BROWSER element : EnumSet.allOf(BROWSER.class)) {
		            if ( element.toString().equalsIgnoreCase(value)
		            		) {
		                return element;
		            }
		        }

		        return null;
		    }
	};
	
	private ContentPanel()
	{
		setLayout(_cardLayout);
		// Matte border widths are top 1, left 0, bottom 6, right 0 pixels.
		setBorder(BorderFactory.createMatteBorder(1, 0, 6, 0, Color.white));
	}

	public static ContentPanel getInstance()
	{
		if (_me == null)
		{
			_me = new ContentPanel();
		}
		return _me;
	}

	/**
	 * Gets the associated panel with the card name.
	 */
	public BrowserPanel getBrowserPanel(BROWSER browser)
	{
		// The card registry lives in TabbedBrowserPanel, so this panel keeps no map of its own.
		return TabbedBrowserPanel.getInstance().getBrowserPanel(browser);
	}
	
	public BROWSER getCurrentCard(){
		
		return TabbedBrowserPanel.getInstance().getCurrentCard();
	}
	
	public BrowserPanel getCurrentBrowserPanel()
	{
		return TabbedBrowserPanel.getInstance().getCurrentBrowserPanel();
	}

	public void registerBrowsers(Map<String, BrowserPanel> cmap)
	{
		TabbedBrowserPanel.getInstance().registerBrowsers(cmap);
	}

	public void showCard(BROWSER browser)
	{
		TabbedBrowserPanel.getInstance().showCard(browser);
	}
	
	
	
}
