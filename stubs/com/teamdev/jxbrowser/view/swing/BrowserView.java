// Stand-in for the JxBrowser 7.x Swing BrowserView: holds the stand-in browser's page view.
package com.teamdev.jxbrowser.view.swing;

import com.teamdev.jxbrowser.browser.Browser;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class BrowserView extends JPanel
{
	private BrowserView(Browser browser)
	{
		super(new BorderLayout());
		add(browser.pageView(), BorderLayout.CENTER);
	}

	public static BrowserView newInstance(Browser browser)
	{
		return new BrowserView(browser);
	}

	public DragAndDrop dragAndDrop()
	{
		return new DragAndDrop();
	}

	/** The page view is read-only, so it takes no drops anyway. */
	public static class DragAndDrop
	{
		public void disable()
		{
		}
	}
}
