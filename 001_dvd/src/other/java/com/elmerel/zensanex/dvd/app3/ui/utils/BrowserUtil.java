/*
 * Replaces a browser's content with a centered wait animation and then loads the requested URL on
 * a later event-queue pass.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuWebServer;

import javax.swing.SwingUtilities;

public class BrowserUtil {

	public static void loadUrl(final EuBrowser browser, final String url) {
		// The animation is served by the local web server, so its current port is put into the
		// image address.
		String waitMsg = "<html><body><table style=\"width:100%;height:100%\" valign=\"middle\" align=\"center\"><tr><td valign=\"middle\" align=\"center\"><img src=\"http://localhost:"
				+ EuWebServer.getInstance().getLocalPort()
				+ "/docroot/images/shared/wait.gif\"></td></tr></table></body></html>";

		// Show a wait page, then load the requested URL later on the event thread
		browser.loadExternalUrl("about:blank");
		browser.loadHTML(waitMsg);
		// Deferring the load gives the wait page a chance to show before the real request starts.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				browser.loadURL(url);
			}
		});
	}
}
