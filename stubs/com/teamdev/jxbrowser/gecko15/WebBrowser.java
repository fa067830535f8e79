// Stand-in for the JxBrowser 2.x Gecko WebBrowser peer: request events, page saving and a print interface that prints nothing.
package com.teamdev.jxbrowser.gecko15;

import com.teamdev.jxbrowser.Browser;
import com.teamdev.jxbrowser.gecko15.events.RequestListener;
import com.teamdev.jxbrowser.gecko15.events.StateEvent;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIDOMWindow;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIInterfaceRequestor;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIPrintSettings;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsISupports;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIWebBrowser;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIWebBrowserPrint;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIWebProgressListener;
import com.teamdev.jxbrowser.internal.PageView;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebBrowser
{
	private final Browser browser;
	private final List<RequestListener> requestListeners = new CopyOnWriteArrayList<RequestListener>();
	private final Preferences preferences = new Preferences();
	private final Xpcom xpcom = new Xpcom();

	public WebBrowser(Browser browser)
	{
		this.browser = browser;
	}

	public Preferences getPreferences()
	{
		return preferences;
	}

	public void addRequestListener(RequestListener listener)
	{
		requestListeners.add(listener);
	}

	/** Called by the browser when the page's request has loaded. */
	public void requestCompleted(String url)
	{
		for (RequestListener l : requestListeners)
			l.stateChanged(new StateEvent(this, url, true));
	}

	/** Writes the page's HTML, with the changes made to its DOM, to the file. */
	public void saveWebPage(File file, String resourcesDir)
	{
		try
		{
			// resourcesDir is not used: no images or other resources are saved, unlike JxBrowser,
			// which saves them into that folder.
			Files.write(file.toPath(), browser.getContent().getBytes(StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public String getLocationURL()
	{
		return browser.getCurrentLocation();
	}

	/** Gives the page view the keyboard focus. */
	public void activate()
	{
		((PageView) browser.getComponent()).pane().requestFocusInWindow();
	}

	public void refresh()
	{
		browser.navigate(browser.getCurrentLocation());
	}

	public nsIWebBrowser getNsIWebBrowser()
	{
		return xpcom;
	}

	/** Swing's HTML view has no such switches: it shows images and runs no scripts or plugins. */
	public static class Preferences
	{
		public void setAllowImages(boolean allow)
		{
		}

		public void setAllowJavascript(boolean allow)
		{
		}

		public void setAllowMetaRedirects(boolean allow)
		{
		}

		public void setAllowPlugins(boolean allow)
		{
		}
	}

	/** The content window and its print interface, which prints nothing. */
	private static class Xpcom implements nsIWebBrowser, nsIDOMWindow, nsIInterfaceRequestor, nsIWebBrowserPrint
	{
		private final nsIPrintSettings settings = new nsIPrintSettings();
		private boolean previewing;

		public nsISupports queryInterface(String iid)
		{
			return this;
		}

		public nsISupports getInterface(String iid)
		{
			return this;
		}

		public nsIDOMWindow getContentDOMWindow()
		{
			return this;
		}

		public nsIPrintSettings getGlobalPrintSettings()
		{
			return settings;
		}

		public void printPreview(nsIPrintSettings settings, nsIDOMWindow window, nsIWebProgressListener listener)
		{
			previewing = true;
		}

		public int getPrintPreviewNumPages()
		{
			// This stub always reports one page; the real print preview counts the pages it lays
			// out.
			return 1;
		}

		public boolean getDoingPrintPreview()
		{
			return previewing;
		}

		public void exitPrintPreview()
		{
			previewing = false;
		}
	}
}
