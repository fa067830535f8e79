// Stand-in for the JxBrowser 2.x XPCOM interface nsIWebProgressListener.
package com.teamdev.jxbrowser.gecko15.xpcom.interfaces;

public interface nsIWebProgressListener extends nsISupports
{
	void onStateChange(nsIWebProgress progress, nsIRequest request, long stateFlags, long status);

	void onProgressChange(nsIWebProgress progress, nsIRequest request, int curSelfProgress, int maxSelfProgress, int curTotalProgress, int maxTotalProgress);

	void onLocationChange(nsIWebProgress progress, nsIRequest request, nsIURI location, long flags);

	void onStatusChange(nsIWebProgress progress, nsIRequest request, long status, String message);

	void onSecurityChange(nsIWebProgress progress, nsIRequest request, long state);
}
