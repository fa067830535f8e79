// Stand-in for the JxBrowser 7.x DownloadFinished event.
package com.teamdev.jxbrowser.download.event;

public interface DownloadFinished
{
}
