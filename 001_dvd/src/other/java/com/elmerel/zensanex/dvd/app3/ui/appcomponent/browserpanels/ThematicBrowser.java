/*
 * Puts the thematic EuBrowser into a single-card layout and keeps the last constructed instance in
 * a static field. The static loadDocument and showDocument helpers use that instance, so a
 * ThematicBrowser must be constructed before either is called.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;

import java.awt.CardLayout;

/**
 * Implémentation du browser thematique
 */
public class ThematicBrowser extends BrowserPanel
{
	private static ThematicBrowser _browserPanel;

	public ThematicBrowser(EuBrowser browser) 
	{
		super(browser);
		this.setLayout(new CardLayout());
		this.add(browser.getComponent(), "browser");
		_browserPanel = this;
 	}
	
	public static ThematicBrowser getInstance() {
		return _browserPanel;
	}

    public static void loadDocument(String url) {
		_browserPanel.loadUrl(url);
    }

    /**
     * Shows the blank control panel card, then the thematic browser card in the content area.
     */
    public static void showDocument()
    {
		ApplicationFrame.getInstance().showCard(AbstractControlPanel.CARD_BLANK);
		ContentPanel.getInstance().showCard(ContentPanel.BROWSER.THEMATIC);

    }
}
