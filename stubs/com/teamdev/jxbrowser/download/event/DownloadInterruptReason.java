// Stand-in for the JxBrowser 7.x DownloadInterruptReason.
package com.teamdev.jxbrowser.download.event;

public interface DownloadInterruptReason
{
	int getNumber();
}
