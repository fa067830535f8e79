// Stand-in for the JxBrowser 7.x DownloadTarget.
package com.teamdev.jxbrowser.download;

public interface DownloadTarget
{
	String suggestedFileName();
}
