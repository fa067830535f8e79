/*
 * Builds browser content: a centred wait-image page served from the application's local port, a
 * loader that shows it before navigating, and a random query fragment.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import com.elmerel.zensanex.dvd.app3.Application;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;

import java.util.Date;
import java.util.Random;

public class BrowserUtil {
	/**
	 * Shows the wait page, then loads the given url.
	 */
	public static void loadUrl(EuBrowser browser, String url) {
		// The wait page stays visible while the target URL loads.
		browser.loadHTML(getWaitMsg());
		browser.loadURL(url);
	}
	
	public static String getWaitMsg() {
		return "<html>"
				+ "<body>"
				+"<table style=\"width:100%;height:100%\" valign=\"middle\" align=\"center\">"
				+"<tr><td valign=\"middle\" align=\"center\">"
				+"<img src=\"http://localhost:"
				+ Application.getServerPort()
				+ "/docroot/images/shared/wait.gif\">"
				+"</td></tr>"
				+"</table>"
				+"</body></html>";
	}
	
	/**
	 * @return a random part of url
	 */
	public static String getRandomUrlPart() {
		Random generator = new Random(new Date().getTime());
		// The leading '&' lets the result follow an existing query parameter.
		return "&rand=" + generator.nextInt();
	}
}
