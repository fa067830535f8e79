package com.elmerel.zensanex.dvd.app3.ui.utils;

import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.webrenderer.IBrowserCanvas;

import javax.swing.SwingUtilities;

public class BrowserUtil {
	
    /**
     * load url into browser, and shows "please wait" image while loading.
     */	
    public static void loadUrl(final IBrowserCanvas browser, final String url) {
        // load wait image in html to show that we are waiting
        String waitMsg = "<html><base></base><body>"
        	+ "<html>"
            + "<table style=\"width:100%;height:100%\" valign=\"middle\" align=\"center\"><tr><td valign=\"middle\" align=\"center\">"
            + "<img src=\"images/shared/wait.gif\">"
            + "</td></tr></table>"
            + "</body></html>"
            + "</body></html>"
            ;
		// Rewrites the page's base element before it is loaded.
		waitMsg = BaseController.insertBase(waitMsg);
        browser.loadURL("about:blank");
        // The base URL is the images directory, so the relative wait.gif path resolves against it.
        browser.loadHTML(waitMsg, EuImage.getImageUrl("."));
		
        // Deferring the real load lets the blank page and wait image render first; loading
        // immediately would replace them before they show.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                browser.loadURL(url);
            }
        });
    }
}
