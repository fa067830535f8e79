/*
 * Wraps an EuBrowser in a BrowserPanel and keeps the most recently constructed instance in a
 * static field, so getInstance returns null until the constructor has run.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar.ArticleSidebar;

public class Article2Browser extends BrowserPanel {

	private static Article2Browser _browserPanel;

	public Article2Browser(EuBrowser browser, ArticleSidebar sidebar) {
		super(browser);
		_browserPanel = this;

	}

	public static Article2Browser getInstance() {
		return _browserPanel;
	}
}
