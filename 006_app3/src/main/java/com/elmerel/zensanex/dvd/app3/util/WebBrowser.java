package com.elmerel.zensanex.dvd.app3.util;

import java.awt.Desktop;
import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens pages outside the program, in the system's default browser.
 */
public class WebBrowser {

	private static final Logger LOGGER = LoggerFactory.getLogger(WebBrowser.class);

	/**
	 * A URL that cannot be opened is only logged.
	 */
	public static void openURL(String url) {
		try {
			// Backslashes become slashes and spaces become %20; for example, "C:\a b.html" becomes
			// "C:/a%20b.html". Other reserved characters are not escaped. On a headless system
			// getDesktop() throws, and that failure is only logged.
			Desktop.getDesktop().browse(new URI(url.replace('\\', '/').replace(" ", "%20")));
		} catch (Exception e) {
			LOGGER.error("cannot open " + url, e);
		}
	}
}
