// Stand-in for the JxBrowser 2.x XPCOM interface nsIWebBrowserPrint.
package com.teamdev.jxbrowser.gecko15.xpcom.interfaces;

public interface nsIWebBrowserPrint extends nsISupports
{
	nsIPrintSettings getGlobalPrintSettings();

	void printPreview(nsIPrintSettings settings, nsIDOMWindow window, nsIWebProgressListener listener);

	int getPrintPreviewNumPages();

	boolean getDoingPrintPreview();

	void exitPrintPreview();
}
