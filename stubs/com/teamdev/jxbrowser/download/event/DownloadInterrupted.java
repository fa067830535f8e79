// Stand-in for the JxBrowser 7.x DownloadInterrupted event.
package com.teamdev.jxbrowser.download.event;

public interface DownloadInterrupted
{
	DownloadInterruptReason reason();
}
